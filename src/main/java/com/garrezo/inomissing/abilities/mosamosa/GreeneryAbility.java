/*
 * A passive ability that draws a client-side gauge showing how many plants the player carries. The
 * gauge component is added only when the instance runs on the client. Each draw reads the carried
 * count from MosaPlants and tints it green when the surrounding ground provides plants. The ground
 * test is cached in two instance fields and refreshed at most every 10 game ticks, so the frames
 * in between reuse the last answer.
 */
package com.garrezo.inomissing.abilities.mosamosa;

import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class GreeneryAbility extends PassiveAbility {

    /**
     * Colours for the count text: GREEN when the cached ground check passed, WHITE otherwise.
     */
    private static final int GREEN = 0xFF7CE07C;
    private static final int WHITE = 0xFFFFFFFF;

    public static final RegistryObject<AbilityCore<GreeneryAbility>> INSTANCE = MissingRegistry.registerAbility(
        "greenery",
        "Greenery",
        (abilityId, abilityName) -> {
            var descriptions = AbilityHelper.registerDescriptionText(
                "inomissing",
                abilityId,
                ImmutablePair.of(
                    "Shows the plants the user can use, the plants they carry are shown in green when there are enough plants around them to use the abilities for free",
                    null
                )
            );
            return new AbilityCore.Builder<GreeneryAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, GreeneryAbility::new)
                .addDescriptionLine(descriptions)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/greenery.png"))
                .build("inomissing");
        }
    );

    // Game time of the last ground check
    private long groundCheckedAt = -100L;

    // Whether the ground around the user has enough plants to use the abilities for free
    private boolean groundProvides;

    /**
     * Server-side instances get no gauge component at all, because it is only added when
     * super.isClientSide() is true.
     */
    public GreeneryAbility(AbilityCore<GreeneryAbility> core) {
        super(core);
        if (super.isClientSide()) {
            // Draw the carried plant count
            this.addComponents(
                new GaugeComponent(
                    this,
                    (player, graphics, x, y, ability) ->
                        this.renderGauge(player, graphics, x, y, (GreeneryAbility) ability)
                )
            );
        }
    }

    // Draw the number of plants carried by the player
    // Recheck the ground at most every 10 ticks
    @OnlyIn(Dist.CLIENT)
    private void renderGauge(Player player, GuiGraphics graphics, int x, int y, GreeneryAbility ability) {
        // The player's level game time is the clock that the cached ground result is measured
        // against.
        long now = player.m_9236_().m_46467_();
        // Rechecks when 10 or more ticks have passed, or when the clock reads lower than the
        // stored time. Starting groundCheckedAt at -100 makes the first frame check at once for
        // any game time of -90 or more. Example: with a check at 200, frames at 205 reuse the
        // result and the frame at 210 refreshes it.
        if (now - this.groundCheckedAt >= 10L || now < this.groundCheckedAt) {
            this.groundCheckedAt = now;
            // Only this call touches the surrounding blocks, so throttling it keeps the per-frame
            // cost down to the carried count lookup.
            this.groundProvides = MosaPlants.PLANTS.groundProvides(player);
        }
        // The carried count is read fresh on every frame; only the colour depends on the cached
        // ground result.
        AkumaGauge.draw(
            this,
            graphics,
            x,
            y,
            Integer.toString(MosaPlants.PLANTS.carried(player)),
            this.groundProvides ? GREEN : WHITE
        );
    }
}
