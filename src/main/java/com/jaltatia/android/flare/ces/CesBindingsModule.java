/*
 * Dagger bindings that map four CES interfaces to the concrete classes named as parameters, so
 * anything injecting one of those interfaces gets that implementation. No instances are built
 * here; each class still needs its own binding or injectable constructor.
 */
package com.jaltatia.android.flare.ces;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.Engine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.login.CesLoginManager;
import com.jaltatia.android.flare.recents.db.CesRecentsHandler;
import com.jaltatia.android.flare.recents.db.CesRecentsHandlerImpl;
import com.jaltatia.android.onex.engine.CesLoginManagerImpl;

import dagger.Binds;
import dagger.Module;

@Module()
public interface CesBindingsModule {
    /**
     * The Engine type backs both CesEngine and ModeUpdatedNotifier, so both requests are met by
     * whatever Engine's own binding provides.
     */
    @Binds
    CesEngine bindCesEngine(Engine engine);

    @Binds
    ModeUpdatedNotifier bindModeUpdatedNotifier(Engine engine);

    @Binds
    CesLoginManager bindCesLoginManager(CesLoginManagerImpl cesLoginManager);

    @Binds
    CesRecentsHandler bindCesRecentsHandler(CesRecentsHandlerImpl cesRecentsHandler);
}
