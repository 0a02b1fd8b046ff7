package com.dalmetro.user.ui.adapter.callback;

/**
 * Only a holder for the nested callback interface.
 */
public interface GuideCallBack  {

    public interface OnFirstGuideRemovedListener {
        /**
         * Called when the user card's guide on the home page has been removed.
         */
        public void onFirstGuideRemoved();
    }
}
