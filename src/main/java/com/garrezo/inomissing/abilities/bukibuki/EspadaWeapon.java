package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;

/**
 * The weapons the Espada Girl form can take; the selected one gives the
 * ability its display name.
 */
public enum EspadaWeapon {
    SWORD("sword", "Espada Girl"),
    SICKLE("sickle", "Sickle Arms"),
    AXE("axe", "Axe Arms"),
    CLEAVER("cleaver", "Cleaver Arms"),
    SAI("sai", "Sai Arms"),
    CANNON("cannon", "Cannon Arms"),
    MUSKET("musket", "Musket Arms");

    public final Component displayName;

    /**
     * The key is registered under espada_girl.weapon., e.g. AXE becomes espada_girl.weapon.axe,
     * and the component shows that translation.
     */
    EspadaWeapon(String key, String name) {
        this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("espada_girl.weapon." + key, name));
    }
}
