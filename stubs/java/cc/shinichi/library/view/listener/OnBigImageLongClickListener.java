/* Stand-in for BigImageViewPager v4 1.2.x (cc.shinichi.library, not served by any registry): long press on a previewed image;
 * returning true consumes the press. */
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnBigImageLongClickListener {

    boolean onLongClick(View view, int position);
}
