/*
 * Client entry point that builds the HUD. It registers seventeen module instances with
 * HudRegistry, then loads saved state for the registry and for the overlay positions. Both load
 * calls come only after the last registration, so they run against the full module list.
 */
package com.galvitra;

import com.galvitra.hud.HudRegistry;
import com.galvitra.modules.ArmorStatusModule;
import com.galvitra.modules.ClockModule;
import com.galvitra.modules.ComboCounterModule;
import com.galvitra.modules.CoordinatesModule;
import com.galvitra.modules.CpsModule;
import com.galvitra.modules.DayCounterModule;
import com.galvitra.modules.DirectionCompassModule;
import com.galvitra.modules.FpsModule;
import com.galvitra.modules.HitCounterModule;
import com.galvitra.modules.ItemInfoModule;
import com.galvitra.modules.KeystrokesModule;
import com.galvitra.modules.MemoryModule;
import com.galvitra.modules.MomentumModule;
import com.galvitra.modules.PingModule;
import com.galvitra.modules.PotionEffectsModule;
import com.galvitra.modules.ReachModule;
import com.galvitra.modules.TotemCounterModule;
import com.galvitra.overlays.OverlayPositions;

import net.fabricmc.api.ClientModInitializer;

public class EltrasHudMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registration order becomes the list order that HudCustomizeScreen uses. It draws modules
        // first to last and hit-tests them last to first, so later entries sit on top where boxes
        // overlap.
        HudRegistry.register(new TotemCounterModule());
        HudRegistry.register(new ArmorStatusModule());
        HudRegistry.register(new FpsModule());
        HudRegistry.register(new PingModule());
        HudRegistry.register(new CpsModule());
        HudRegistry.register(new DayCounterModule());
        HudRegistry.register(new MomentumModule());
        HudRegistry.register(new ClockModule());
        HudRegistry.register(new PotionEffectsModule());
        HudRegistry.register(new ItemInfoModule());
        HudRegistry.register(new CoordinatesModule());
        HudRegistry.register(new MemoryModule());
        HudRegistry.register(new ReachModule());
        HudRegistry.register(new KeystrokesModule());
        HudRegistry.register(new ComboCounterModule());
        HudRegistry.register(new HitCounterModule());
        HudRegistry.register(new DirectionCompassModule());

        HudRegistry.load();
        OverlayPositions.load();
    }
}
