/*
 * Gives any class that implements this interface extension functions for drawer and click
 * listeners, for resizing a view at once or after its next layout pass, and for colouring or
 * resizing substrings of a TextView. The companion constants repeat the layout-parameter size
 * values and the View visibility values. setTextStyle reads the view's current text, so it must
 * run after that text is set. Each call rebuilds the text as a new spannable from the plain
 * string, which drops any earlier spans.
 */
package com.allevo.app.activity.helper

import android.annotation.TargetApi
import android.graphics.Color
import android.support.v4.widget.DrawerLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.frame.FrameApplication

interface ViewHelper {
    companion object {
        const val MATCH_PARENT = -1
        const val WRAP_CONTENT = -2
        const val VISIBLE = View.VISIBLE
        const val INVISIBLE = View.INVISIBLE
        const val GONE = View.GONE
    }

    /**
     * drawerLayout抽屉关闭/打开监听器，回调返回true时移除监听
     */
    fun DrawerLayout.onListener(close: () -> Boolean = { false }
                   , open: () -> Boolean = { false }
    ) {
        // The listener removes itself only when the matching callback returns true; with the
        // default lambdas both return false, so it stays attached to the drawer.
        addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerClosed(drawerView: View) {
                if (close()) {
                    // this@onListener is the DrawerLayout, while this is the anonymous listener
                    // being removed.
                    this@onListener.removeDrawerListener(this)
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                if (open()) {
                    this@onListener.removeDrawerListener(this)
                }
            }
        })
    }

    /**
     * view点击事件
     */
    fun View.relation(click: (it: View) -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                click(it)
            }
        })
    }

    /**
     * 修改view大小，@param parentView 默认 null，无LayoutParams时按其类型创建 (LinearLayout,RelativeLayout,FrameLayout,ViewGroup)
     */
    fun View.resetLayoutSize(w: Int, h: Int, parentView: ViewGroup? = null) {
        // Existing params are changed in place and keep their margins and rules; new params are
        // built only when the view has none yet.
        var params = this.layoutParams
        if (params != null) {
            params!!.width = w
            params!!.height = h
        } else {
            // Params are built for a known parent type; any other or null parent gets plain
            // ViewGroup params.
            when (parentView) {
                is LinearLayout -> params = LinearLayout.LayoutParams(w, h)
                is RelativeLayout -> params = RelativeLayout.LayoutParams(w, h)
                is FrameLayout -> params = FrameLayout.LayoutParams(w, h)
                else -> params = ViewGroup.LayoutParams(w, h)
            }
        }
        // Assigning layoutParams again, even the same object, is what makes the view request a new
        // layout with the changed size.
        this.layoutParams = params
    }

    /**
     * 布局完成后修改view大小，-3 表示保持原值
     */
    fun View.onLayoutResetLayoutSize(w: Int = -3, h: Int = -3) {
        // -3 is a sentinel outside MATCH_PARENT (-1) and WRAP_CONTENT (-2), so either of those can
        // still be passed as a real size.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @TargetApi(16)
            override fun onGlobalLayout() {
                // Removing the listener first makes it fire once; without this, the layoutParams
                // assignment below would cause another layout pass and run this code again.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = layoutParams
                // Example: onLayoutResetLayoutSize(h = 200) keeps the current width and sets only
                // the height to 200.
                if (w != -3) params.width = w
                if (h != -3) params.height = h
                layoutParams = params
            }
        })
    }

    /**
     * textView设置字段颜色 前提是已设置文字
     * @param param arrayOf("待匹配字符串","具体颜色值",字体大小)
     */
    fun TextView.setTextStyle(vararg param: Array<Any>) {
        var textS = text.toString()
        var spannable = SpannableStringBuilder(textS)
        if (textS.isNotEmpty()) {
            param.forEach {
                // Each entry must be [String, colour, Int]; any other type at index 0 or 2 throws
                // ClassCastException.
                val string = it[0] as String
                val color = it[1]
                val textSize = it[2] as Int
                var colorInt = 0
                // An Int colour is treated as a colour resource id and resolved through the
                // application context; a failed lookup is rethrown as a plain Exception.
                if (color is Int) {
                    try {
                        colorInt = FrameApplication.mContext.resources.getColor(color)
                    } catch (e: Exception) {
                        throw  Exception("未找到对应的颜色")
                    }
                }
                // A String colour goes through Color.parseColor, as in "#FD3348"; any other type
                // leaves colorInt at 0, which is fully transparent.
                if (color is String) colorInt = Color.parseColor(color)
                if (textS.contains(string)) {
                    // Only the first match is styled: in "￥120起" the string "120" gives index 1,
                    // so the span covers 1 to 4.
                    val index = textS.indexOf(string)
                    // The size is in dp because the second argument is true; a size of 0 or less
                    // applies the colour only.
                    if (textSize > 0) {
                        spannable.setSpan(
                                AbsoluteSizeSpan(textSize, true)
                                , index, index + string.length
                                , Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    spannable.setSpan(ForegroundColorSpan(colorInt)
                            , index, index + string.length
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Reached only for non-empty text; empty text leaves the view unchanged.
            text = spannable
        }
    }
}
