/*
 * Subclasses FileProvider with no added behavior, giving it its own class.
 */
package com.elvitro.compass.manager;

import androidx.core.content.FileProvider;

public class MyFileProvider  extends FileProvider {

}
