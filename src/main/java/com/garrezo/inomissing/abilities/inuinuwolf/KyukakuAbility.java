/*
 * Scans for every living creature around the user after a short charge, then highlights each one
 * for a player user and marks it with scent particles. A use starts a CAST-tick charge on the
 * server only if no charge is running, and the start of the charge plays the gesture animation.
 * When the charge ends, onScent asks chargeGuard whether it completed. An aborted charge stops the
 * animation and applies a partial cooldown. A completed charge gathers targets through smelt,
 * marks them, plays a sound and starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Kyukaku: after a short charge, every living entity within range is
 * highlighted for the user and marked with scent particles.
 */
public class KyukakuAbility extends Ability {

    /**
     * Base radius in blocks. smelt scales it through SizeRule.reach, but the tooltip shows the
     * unscaled value.
     */
    private static final float RADIUS = 32;
    /**
     * 200 ticks is 10 seconds at the game's 20 ticks per second, which matches the description
     * text.
     */
    private static final int GLOW_TICKS = 200;
    /**
     * Full cooldown in ticks, used by the tooltip, by a completed scent and as the base for the
     * partial cooldown after an aborted charge.
     */
    private static final float COOLDOWN = 400;

    public static final RegistryObject<AbilityCore<KyukakuAbility>> INSTANCE = MissingRegistry.registerAbility("kyukaku", "Kyukaku", (name, display) -> new AbilityCore.Builder<>(name, display, AbilityCategory.DEVIL_FRUITS, KyukakuAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            Pair.of("The user smells all nearby creatures, making them glow for 10 seconds even through walls.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN), RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyukaku.png"))
            .build("inomissing"));


    /**
     * Charge length in ticks before onScent runs.
     */
    private static final int CAST = 12;


    /**
     * The gesture runs 20 ticks, outlasting the 12-tick charge by 8 ticks unless an aborted charge
     * stops it early.
     */
    private static final int GESTURE_TICKS = 20;

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * onScent is the charge's end event, so it also runs for a charge that did not complete;
     * chargeGuard tells the two cases apart.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent((entity, ability) -> this.animationComponent.start(entity, MissingAnimations.WOLF_KYUKAKU, GESTURE_TICKS)).addEndEvent(this::onScent);
    /**
     * Wraps the same charge component so onScent can check completion and derive a partial
     * cooldown.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    public KyukakuAbility(AbilityCore<KyukakuAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.chargeComponent);
        // The ability can only be used when the WolfHelper.EITHER_POINT check passes.
        this.addCanUseCheck(WolfHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // The isCharging check stops a repeated use from restarting the charge, and the charge is
        // only started on the server side.
        if (!this.chargeComponent.isCharging() && !entity.m_9236_().m_5776_())
            this.chargeComponent.startCharging(entity, CAST);
    }

    private void onScent(LivingEntity entity, IAbility ability) {
        // Aborted charges, and charges that end outside a ServerLevel, get only the partial
        // cooldown, with no highlights, particles or sound.
        if (!this.chargeGuard.completed() || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // SizeRule.reach with a base of 1 yields a size multiplier for the particles; a result of
        // 1.5 gives particles of size 7.5.
        float scale = (float) SizeRule.reach(entity, INSTANCE.get(), 1);
        List<LivingEntity> hunted = smelt(entity);
        // Only a ServerPlayer user gets highlights and particles; any other user still gets the
        // sound and the full cooldown.
        for (LivingEntity prey : hunted)
            if (entity instanceof ServerPlayer player) {
                EntityHighlights.mark(player, prey, GLOW_TICKS);
                // nextInt(2) returns 0 or 1, so each target gets 2 or 3 scent marks.
                int marks = 2 + serverLevel.m_213780_().m_188503_(2);
                for (int i = 0; i < marks; i++) {
                    SimpleParticleData scent = new SimpleParticleData(MissingParticles.WOLF_SCENT.get());
                    scent.setMotion(0, 0.04, 0).setSize(5.0F * scale).setLife(20);
                    // Particles go only to the user's player and are forced. Each one is offset
                    // horizontally within half the target's width and placed between 50% and 90%
                    // of the target's height, with a count of 1 and no spread or speed.
                    serverLevel.m_8624_(player, scent, true,
                            prey.m_20185_() + (serverLevel.m_213780_().m_188500_() - 0.5) * prey.m_20205_(),
                            prey.m_20227_(0.5 + 0.4 * serverLevel.m_213780_().m_188500_()),
                            prey.m_20189_() + (serverLevel.m_213780_().m_188500_() - 0.5) * prey.m_20205_(),
                            1, 0, 0, 0, 0);
                }
            }
        // The null player argument makes the sound audible to everyone near the user.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12622_, SoundSource.PLAYERS, 1, 1);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }


    /**
     * Returns the living entities within the user's scent range, excluding the user.
     *
     * @param entity the user.
     * @return the entities in range.
     */
    public static List<LivingEntity> smelt(LivingEntity entity) {
        // The search box is the user's bounding box grown by the scaled range. The filter then
        // keeps only living entities other than the user whose squared distance is within range
        // squared, which turns the box into a sphere.
        double range = SizeRule.reach(entity, INSTANCE.get(), RADIUS);
        return AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(range),
                other -> other != entity && other.m_6084_() && other.m_20280_(entity) <= range * range));
    }

}
