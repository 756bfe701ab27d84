package com.galvitra;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {

    /**
     * Mod Menu passes the parent screen to HudConfigScreen's constructor.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Defines what screen opens as the config screen
        return HudConfigScreen::new;
    }
}
