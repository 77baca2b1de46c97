// Stand-in for FinestWebView com.thefinestartist.finestwebview.FinestWebView (not served by any registry):
// show(url) opens the page in the device's browser, which draws its own toolbar, so the look-and-feel
// options have no effect here; the default title goes along with the page.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {
        private final Context context;
        private Integer titleDefaultRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder statusBarColorRes(int color) {
            return this;
        }

        public Builder toolbarColorRes(int color) {
            return this;
        }

        public Builder iconDefaultColorRes(int color) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            return this;
        }

        public Builder showIconMenu(boolean showIconMenu) {
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean showSwipeRefreshLayout) {
            return this;
        }

        public Builder showDivider(boolean showDivider) {
            return this;
        }

        public Builder titleDefaultRes(int stringRes) {
            titleDefaultRes = stringRes;
            return this;
        }

        public Builder updateTitleFromHtml(boolean updateTitleFromHtml) {
            return this;
        }

        public Builder titleSize(int titleSize) {
            return this;
        }

        /** Opens url; the page's title is the default title given to the builder. */
        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (titleDefaultRes != null) {
                intent.putExtra(Intent.EXTRA_TITLE, context.getString(titleDefaultRes));
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
