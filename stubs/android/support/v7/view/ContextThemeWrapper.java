// Stand-in for the support library's ContextThemeWrapper (appcompat-v7), which the video player
// (cn.jzvd 7.0.5) checks its context against when it goes full screen.
package android.support.v7.view;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
}
