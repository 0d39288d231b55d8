/* Stand-in for transferee 1.x (com.github.Hitomis.transferee, not served by any registry): the "current/total" page number shown
 * at the top of the image pager. */
package com.hitomi.tilibrary.style.index;

import com.hitomi.tilibrary.transfer.ImagePagerDialog;

public class NumberIndexIndicator implements ImagePagerDialog.IndexFormatter {

    @Override
    public String format(int position, int count) {
        return (position + 1) + "/" + count;
    }
}
