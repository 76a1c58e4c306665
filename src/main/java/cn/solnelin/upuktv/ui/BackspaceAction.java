/*
 * Zero-argument callback that calls backspace on the keyboard view each time it is invoked,
 * returning Unit to meet the Kotlin Function0 contract.
 */
package cn.solnelin.upuktv.ui;

public final class BackspaceAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final UyghurKeyboardView keyboard;

    public BackspaceAction(UyghurKeyboardView keyboard) {
        super(0);
        this.keyboard = keyboard;
    }

    public final void doBackspace() {
        keyboard.backspace();
    }

    @Override
    public Object invoke() {
        doBackspace();
        return kotlin.Unit.INSTANCE;
    }
}
