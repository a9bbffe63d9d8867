package com.bellera;

/** "修改" from the switch-account button: a trial account goes to ModifyActivity. */
class SwitchAccountModifyListener extends ModifyAccountListener {
    /**
     * Adds nothing to ModifyAccountListener; only the dialog it belongs to differs.
     */
    SwitchAccountModifyListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
