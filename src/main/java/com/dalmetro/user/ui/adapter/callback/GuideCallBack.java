package com.dalmetro.user.ui.adapter.callback;

/**
 * Only a holder for the nested callback interface.
 */
public interface GuideCallBack  {

    public interface guideCback {
        /**
         * No-argument callback. Implementers supply the action.
         */
        public void oneGuide();
    }
}
