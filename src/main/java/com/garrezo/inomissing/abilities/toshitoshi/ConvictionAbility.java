/*
 * Keeps a conviction gauge capped at 100 that starts at 60 and, once the user stops fighting,
 * moves one point at a time toward 30. fought records the tick of the last fight, and the
 * server-side passive event measures idle time from it. has and pay check or spend the gauge for
 * players only. The client gauge draws an extra bar with a tick at each future's cost and a mark
 * at the gap between START and CALM.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.akumalib.util.AkumaGauge;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

public class ConvictionAbility extends GaugePassiveAbility {
    public static final float MAX = 100.0F;

    public static final float START = 60.0F;

    public static final float BLOW = 6.0F;

    public static final float KILL = 25.0F;

    public static final float HURT = 1.0F;

    /**
     * Idle ticks needed before drifting begins: 200 ticks, or 10 seconds at the standard 20 ticks
     * per second.
     */
    public static final int CALM_AFTER = 200;

    public static final int CALM_EVERY = 60;

    /**
     * Above CALM the gauge drifts every 90 ticks, below it every 60, so falling toward CALM is
     * slower than rising.
     */
    public static final int CALM_FALL_EVERY = 90;

    public static final float CALM = 30.0F;

    private static final int PINK = -30008;

    public static final RegistryObject<AbilityCore<ConvictionAbility>> INSTANCE = MissingRegistry.registerAbility(
            "toshi_conviction", "Conviction",
            (name, displayName) -> {
                Component[] components = AbilityHelper.registerDescriptionText(
                        "inomissing", name, ImmutablePair.of(
                                "The user's belief in their futures, up to " + (int) MAX + ". It rises "
                                        + "when they land blows and beat enemies, and falls when they get hurt or stop "
                                        + "fighting. Taking on a future costs conviction, and the future lasts while "
                                        + "some is left.", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS,
                        AbilityType.PASSIVE, ConvictionAbility::new)
                        .addDescriptionLine(components)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/toshi_conviction.png"))
                        .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /**
     * Tick count of the last fight, set by fought. It starts at 0, so drifting can begin as soon
     * as the entity's tick count passes 200.
     */
    private int lastFight;

    private static final int BAR_WIDTH = 40;

    private static final int BAR_HEIGHT = 3;

    public ConvictionAbility(AbilityCore<ConvictionAbility> core) {
        super(core, MAX, START, "toshiConviction");
        addDuringPassiveEvent(entity -> {
            // Out of combat, conviction drifts one point at a time toward CALM.
            if (!entity.m_9236_().m_5776_()) {
                // Example: at 60 with no fight for over 200 ticks, one point is lost on each tick
                // count divisible by 90, so reaching 30 takes 30 steps, about 2700 ticks. The !=
                // check stops the drift once the value sits on CALM.
                if (entity.f_19797_ - this.lastFight > CALM_AFTER
                        && entity.f_19797_ % (getValue() > CALM ? CALM_FALL_EVERY : CALM_EVERY) == 0
                        && getValue() != CALM)
                    add(entity, getValue() > CALM ? -1.0F : 1.0F);
            }
        });
    }

    void fought(LivingEntity entity) {
        this.lastFight = entity.f_19797_;
    }

    /**
     * Non-players always pass, so only players are limited by conviction.
     */
    public boolean has(LivingEntity entity, float amount) {
        return !(entity instanceof Player) || getValue() >= amount;
    }

    public boolean pay(LivingEntity entity, float amount) {
        // For a non-player nothing is spent and the result is true; for a player the result comes
        // from spend.
        return !(entity instanceof Player) || spend(entity, amount);
    }

    protected int gaugeColour() {
        return PINK;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    protected void drawGauge(Player player, GuiGraphics graphics, int x, int y) {
        AkumaGauge.draw(this, graphics, x, y, "", PINK);

        // The bar is 40 by 3 pixels, placed 4 pixels left of and 5 above the gauge. The one-pixel
        // black border is drawn first, then the dark track and the fill on top of it.
        int barX = x - 4;
        int barY = y - 5;
        int width = BAR_WIDTH;
        int height = BAR_HEIGHT;

        graphics.m_280509_(barX - 1, barY - 1, barX + width + 1, barY + height + 1, 0xFF000000);
        graphics.m_280509_(barX, barY, barX + width, barY + height, 0xFF46464E);
        // The fill width is 40 times the fill ratio, rounded, so a full gauge covers the whole
        // track.
        graphics.m_280509_(barX, barY, barX + Math.round(width * getFillRatio()), barY + height,
                0xFFFF78C4);

        for (DistortionFutureAbility.Future future : DistortionFutureAbility.Future.values()) {
            // Each future's cost becomes a white one-pixel tick at cost/MAX of the width, so a
            // cost of 25 would land 10 pixels in.
            int tick = barX + Math.round(width * future.cost / MAX);
            graphics.m_280509_(tick, barY, tick + 1, barY + height, 0xFFFFFFFF);
        }

        // (START - CALM) / MAX is 30/100, and 40 times that is 12, so this mark sits 12 pixels in.
        int mark = barX + Math.round(width * (START - CALM) / MAX);
        graphics.m_280509_(mark, barY, mark + 1, barY + height, 0xFFFFFFFF);
    }
}
