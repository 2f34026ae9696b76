/*
 * Builds one Forge spec with seven settings and exposes a typed accessor for each. Every accessor
 * checks SPEC.isLoaded() first; until the per-world server config loads, it returns the same
 * default the spec declares. Callers can therefore read settings before a world starts and get
 * consistent values. MissingMod registers SPEC as a SERVER config.
 */
package com.garrezo.inomissing;

import net.minecraftforge.common.ForgeConfigSpec;

// server-side settings of this addon
public final class MissingServerConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue FUDE_NEEDS_BRUSH;
    public static final ForgeConfigSpec.BooleanValue NOMI_INFUSION_WITH_INFUSION_NO_MI;
    /**
     * The range is 0 to 37, and 0 switches the cap off, as the description says, so 37 is the
     * largest real cap.
     */
    public static final ForgeConfigSpec.IntValue INFUSED_BEAST_ENTRIES;
    public static final ForgeConfigSpec.BooleanValue NOMI_PUNK_RECORDS_BREAKABLE;
    /**
     * The range is 0 to 6, so 6 is both the default and the maximum.
     */
    public static final ForgeConfigSpec.IntValue NOMI_SATELLITES;
    /**
     * Since 0 means no limit, a server-wide cap of zero cannot be set here; setting nomiSatellites
     * to 0 does that per user instead.
     */
    public static final ForgeConfigSpec.IntValue NOMI_SATELLITES_PER_SERVER;
    public static final ForgeConfigSpec.BooleanValue NOMI_YORK_PICKUP;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        FUDE_NEEDS_BRUSH = builder
                .comment("Fude Fude no Mi users must hold a brush in a hand to use its abilities. Default: true")
                .define("fudeFudeNeedsBrush", true);

        NOMI_INFUSION_WITH_INFUSION_NO_MI = builder
                .comment("When the addon Infusion no Mi is installed, its own way of infusing weapons applies and the Nomi Nomi's Infusion "
                        + "(and /missing nomi infuse) steps aside. Set true to keep both. Weapons that already ate a fruit work either way. "
                        + "Default: false")
                .define("nomiInfusionWithInfusionNoMi", false);

        INFUSED_BEAST_ENTRIES = builder
                .comment("How many Infused Beast abilities a player gets at most: one per infused weapon or tool in the bag. 0 = no limit. "
                        + "Default: 0")
                .defineInRange("infusedBeastEntries", 0, 0, 37);

        NOMI_PUNK_RECORDS_BREAKABLE = builder
                .comment("Whether other players can break a Nomi Nomi user's Punk Records (with PvP on and its user online). Default: true")
                .define("nomiPunkRecordsBreakable", true);

        NOMI_SATELLITES = builder
                .comment("How many of their satellites a Nomi Nomi user has out at most, 0 to have none. Default: 6")
                .defineInRange("nomiSatellites", 6, 0, 6);

        NOMI_SATELLITES_PER_SERVER = builder
                .comment("How many satellites are out at most on the whole server. 0 = no limit. Default: 0")
                .defineInRange("nomiSatellitesPerServer", 0, 0, 10000);

        NOMI_YORK_PICKUP = builder
                .comment("Whether a Nomi Nomi user's York may pick up items off the ground (each user turns it on or off). Default: true")
                .define("nomiYorkPickup", true);

        SPEC = builder.build();
    }

    private MissingServerConfig() {
    }

    /**
     * True-default flags use !isLoaded() || get(). Before loading, this returns true without
     * reading the value; once loaded, the file decides, so false in the file gives false.
     */
    public static boolean fudeNeedsBrush() {
        return !SPEC.isLoaded() || FUDE_NEEDS_BRUSH.get();
    }

    /**
     * The false-default flag uses the opposite form, isLoaded() && get(), so an unloaded spec
     * gives false and again matches the declared default.
     */
    public static boolean nomiInfusionWithInfusionNoMi() {
        return SPEC.isLoaded() && NOMI_INFUSION_WITH_INFUSION_NO_MI.get();
    }

    public static boolean nomiPunkRecordsBreakable() {
        return !SPEC.isLoaded() || NOMI_PUNK_RECORDS_BREAKABLE.get();
    }

    /**
     * The int settings use a ternary with the same literal as the spec default: 6 here, and 0 for
     * the per-server cap and for infused entries.
     */
    public static int nomiSatellites() {
        return SPEC.isLoaded() ? NOMI_SATELLITES.get() : 6;
    }

    public static int nomiSatellitesPerServer() {
        return SPEC.isLoaded() ? NOMI_SATELLITES_PER_SERVER.get() : 0;
    }

    public static boolean nomiYorkPickup() {
        return !SPEC.isLoaded() || NOMI_YORK_PICKUP.get();
    }

    public static int infusedBeastEntries() {
        return SPEC.isLoaded() ? INFUSED_BEAST_ENTRIES.get() : 0;
    }
}
