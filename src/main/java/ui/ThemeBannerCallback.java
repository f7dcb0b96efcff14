package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Banner callback of ThemeActivity; the screen needs nothing done when its banner is shown.
 */
public final class ThemeBannerCallback implements Function0<Unit> {
    public static final ThemeBannerCallback INSTANCE = new ThemeBannerCallback();

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
