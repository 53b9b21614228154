/*
 * Base fragment that keeps its attached Context and offers a back-key hook that subclasses can
 * override.
 */
package com.elvitro.compass.base

import android.content.Context
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mContext is set only here, so reading it before onAttach throws.
        mContext = context
    }

    /**
     * 返回键拦截 fragment
     * */
    open fun onKeyBackPressed(): Boolean {
        return false
    }
}
