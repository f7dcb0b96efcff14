package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Banner callback of SelectBackgroundActivity; the screen needs nothing done when its banner is shown.
 */
public final class SelectBackgroundBannerCallback implements Function0<Unit> {
    public static final SelectBackgroundBannerCallback INSTANCE = new SelectBackgroundBannerCallback();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
