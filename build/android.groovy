// The Android steps of the build, run by gmavenplus in generate-sources:
// puts each AAR's classes.jar on the classpath, compiles src/main/res with the AARs' res through Debian's aapt into
// the app's R, one R per library package and resources.ap_, and writes Robolectric's test_config.properties.
import org.apache.maven.artifact.handler.ArtifactHandler
import java.util.zip.ZipFile

def out = new File(project.build.directory)
def base = project.basedir
def jarHandler = session.container.lookup(ArtifactHandler, 'jar')
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aars/${a.groupId}/${a.artifactId}")
    if (!new File(dir, 'classes.jar').exists()) {
        dir.mkdirs()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << zip.getInputStream(e) }
        }
        zip.close()
        def classes = new File(dir, 'classes.jar')
        if (!classes.exists()) {
            new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
        }
        // aapt1 does not read <id name="x"/> in values
        if (new File(dir, 'res').isDirectory()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def t = f.getText('UTF-8')
                def u = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (u != t) f.write(u, 'UTF-8')
            }
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    libs << dir
}

def gen = new File(out, 'generated-sources/r')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "$base/src/main/AndroidManifest.xml", '-I', project.properties['android.jar.res'],
           '-J', gen.path, '-F', new File(out, 'resources.ap_').path, '-S', "$base/src/main/res"]
libs.each { if (new File(it, 'res').isDirectory()) cmd += ['-S', new File(it, 'res').path] }
if (new File(base, 'src/main/assets').isDirectory()) cmd += ['-A', "$base/src/main/assets"]
cmd += ['--output-text-symbols', out.path]
def p = cmd.execute()
def err = new StringBuffer()
p.consumeProcessErrorStream(err)
p.inputStream.text
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// one R per library package: its own symbols, with the ids of the app's R
def values = [:]
new File(out, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) values["${m[0][2]} ${m[0][3]}"] = m[0][4]
}
def own = ['com.elvitro.compass', 'androidx.lifecycle.viewmodel.savedstate'] as Set
libs.each { dir ->
    def rtxt = new File(dir, 'R.txt')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || rtxt.length() == 0 || !manifest.exists()) return
    def pkg = (manifest.getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    if (!own.add(pkg)) return
    def types = new TreeMap()
    rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
        if (!m) return
        def v = values["${m[0][2]} ${m[0][3]}"]
        if (v == null) return
        types.computeIfAbsent(m[0][2]) { [] } << "        public static ${m[0][1]} ${m[0][3]} = ${v};"
    }
    def src = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    types.each { t, lines -> src << "    public static final class $t {\n" << lines.join('\n') << "\n    }\n" }
    src << "}\n"
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.write(src.toString(), 'UTF-8')
}

def cfg = new File(out, 'generated-test-resources/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.write("android_resource_apk=${new File(out, 'resources.ap_').absolutePath}\n" +
          "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n", 'UTF-8')
