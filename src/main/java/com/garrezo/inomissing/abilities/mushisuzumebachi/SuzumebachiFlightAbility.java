/*
 * Defines the hidden passive flight ability that both Suzumebachi forms share. It registers with a
 * tooltip that requires either the Heavy or the Walk morph and adds an NPC flier goal, then hands
 * the base two-form flight class 128 and one form entry per morph. Each tick it records whether
 * the entity is awakened before running the base tick, so stamina changes made during that tick go
 * through alterStamina with a current flag.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.api.abilities.TwoFormFlightAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcFlight;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;

/**
 * Suzumebachi flight, shared by the Heavy Point and Walk Point forms (128 stamina, one flight
 * profile per form, {@link NpcFlight#flier} goal). While {@linkplain Awakened awakened},
 * stamina drain is halved.
 */
public class SuzumebachiFlightAbility extends TwoFormFlightAbility
{
    /**
     * The core lists both form morphs in one required-morph tooltip, so the same ability entry
     * serves whichever form is active.
     */
    public static final RegistryObject<AbilityCore<SuzumebachiFlightAbility>> INSTANCE = MissingRegistry.registerAbility(
            "suzumebachi_flight", "Suzumebachi Flight",
            (id, displayName) -> new AbilityCore.Builder<>(id, displayName,
                    AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SuzumebachiFlightAbility::new)
                    .addDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AbilityTooltipsHelper.getRequiredMorphTooltip(MissingMorphs.SUZUMEBACHI_HEAVY, MissingMorphs.SUZUMEBACHI_WALK),
                            SuzumeHelper.awakenedFlight())
                    .addGoalWrapper(NpcFlight::flier).setHidden()
                    .build("inomissing"));

    /** Cached per tick from {@link Awakened}; read by {@link #alterStamina}. */
    private boolean awakened;

    public SuzumebachiFlightAbility(AbilityCore<SuzumebachiFlightAbility> core)
    {
        // Each Form entry pairs a morph ability with its morph and its own four numbers, which is
        // how the two forms fly differently under one ability.
        super(core, 128, new TwoFormFlightAbility.Form[] {
                new TwoFormFlightAbility.Form(SuzumebachiHeavyPointAbility.INSTANCE, MissingMorphs.SUZUMEBACHI_HEAVY, 1.05f, 0.75f, 0.007f, 0.0048f),
                new TwoFormFlightAbility.Form(SuzumebachiWalkPointAbility.INSTANCE, MissingMorphs.SUZUMEBACHI_WALK, 1.1f, 0.8f, 0.0072f, 0.005f)
        });
    }

    @Override
    public void tick(LivingEntity entity)
    {
        // The flag is set before super.tick because any stamina change made inside the base tick
        // reads it at once.
        this.awakened = Awakened.isAwakened(entity);
        super.tick(entity);
    }

    /** Awakening halves stamina *drain* — recharge is untouched. */
    @Override
    public void alterStamina(double stamina)
    {
        // Only negative changes are halved, and only while awakened: a change of -4 becomes -2,
        // while +4 and 0 pass through unchanged.
        super.alterStamina(this.awakened && stamina < 0 ? stamina * 0.5 : stamina);
    }
}
