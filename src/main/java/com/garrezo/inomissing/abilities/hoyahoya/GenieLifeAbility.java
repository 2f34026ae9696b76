/*
 * Passive gauge standing for the genie's health, hidden from the ability list and kept active for
 * mobs by AlwaysActiveAbilityWrapperGoal. everyTick adds REGEN on the server once every 20 of the
 * user's ticks while GenieAbility.isOut is false, so the genie only heals while it is put away.
 * shouldRenderGauge shows the gauge while the genie is out or while the value is below the
 * maximum.
 */
package com.garrezo.inomissing.abilities.hoyahoya;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** Gauge showing the genie's health, which slowly refills while the genie is not out. */
public class GenieLifeAbility extends GaugePassiveAbility {
    /** +1 every 20 ticks while the genie is not out */
    public static final float REGEN = 1.0F;

    public static final RegistryObject<AbilityCore<GenieLifeAbility>> INSTANCE = MissingRegistry.registerAbility("hoya_genie_life", "Genie's Life",
            (id, name) -> {
                Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "Shows the health of the genie. The genie keeps its health when it goes back in, and slowly heals while it is not out.", null));

                return new AbilityCore.Builder<GenieLifeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GenieLifeAbility::new)
                        .addDescriptionLine(descLines)
                        .setHidden()
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoya_genie.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    public GenieLifeAbility(AbilityCore<GenieLifeAbility> core) {
        super(core, 120.0F, 120.0F, "life");
        addDuringPassiveEvent(this::everyTick);
    }

    /**
     * Runs on the server only. Timing is keyed to the user's tick count, so at 1 point per 20
     * ticks, 60 points of lost health take 1200 ticks to come back.
     */
    private void everyTick(LivingEntity user) {
        if (user.m_9236_().f_46443_) return;
        if (user.f_19797_ % 20 == 0 && !GenieAbility.isOut(user)) add(user, REGEN);
    }

    /**
     * A put-away genie whose value has reached getMax hides the gauge; any value below the maximum
     * keeps it shown.
     */
    protected boolean shouldRenderGauge(Player player) {
        // out, or still hurt: then there's something to show
        return GenieAbility.isOut(player) || getValue() < getMax();
    }
}
