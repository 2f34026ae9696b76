/*
 * Turns one use into a timed series of BLOWS punches at everything in a cone in front of the user.
 * Use requires Blindado to be active and costs haki. onUseEvent starts the cooldown at once, then
 * queues one strike call BEAT ticks apart through AkumaTickQueue. Each strike checks again that
 * the user is alive, on the server and still in Blindado, so leaving Blindado stops the remaining
 * blows while the cooldown stays spent. Blows before the last hold targets still; the last shoves
 * them away.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityTooltipsHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/** The Strongest Strike: while Blindado is active, the user lands
 * {@value #BLOWS} quick punches on everything in front of them, alternating
 * fists; the last blow sends the targets flying. */
public class DetSterkesteStrikeAbility extends Ability {

    /**
     * With BEAT 5, blows run at delays 0, 5, ..., 35 ticks.
     */
    private static final int BLOWS = 8;
    private static final int BEAT = 5;
    /**
     * Damage per blow; the tooltip shows the scaled damage times 8 as the combined total.
     */
    private static final float DAMAGE = 10.0F;
    private static final float REACH = 4.0F;
    /**
     * Half-angle of the cone, so the whole cone spans 80 degrees.
     */
    private static final float HALF_ANGLE = 40.0F;
    private static final float COOLDOWN = 400.0F; // 20 seconds

    /**
     * Spent on each use through HakiCost.perUse and shown in the tooltip.
     */
    private static final int HAKI = 200;

    /**
     * Mobs use this ability through a close-melee goal that activates at REACH.
     */
    public static final RegistryObject<AbilityCore<DetSterkesteStrikeAbility>> INSTANCE =
            MissingRegistry.registerAbility("det_sterkeste_strike", "Det Sterkeste Strike", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user launches " + BLOWS + " fast punches in 2 seconds hitting all enemies in front of them, the last punch sends them flying.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        DetSterkesteStrikeAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                AbilityTooltipsHelper.getRequiredActiveAbilityTooltip(BlindadoAbility.INSTANCE),
                                HakiCost.MASTERY)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                HakiCost.tooltip(HAKI),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(8.0F * DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/det_sterkeste_strike.png"))
                        .setSourceType(SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setUnlockCheck(GashaHelper.afterFullBodyHaki())
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public DetSterkesteStrikeAbility(AbilityCore<DetSterkesteStrikeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);

        // One condition both gates use and greys out the slot, so the two always agree.
        Ability.ICanUseEvent blindado = (entity, ability) ->
                AbilityUseConditions.requiresActiveAbility(entity, ability, BlindadoAbility.INSTANCE.get());
        this.addCanUseCheck(blindado);
        GreyedSlots.unless(this, blindado);

        HakiCost.perUse(this, HAKI);
        this.addUseEvent((entity, ability) ->
                this.animationComponent.start(entity, MissingAnimations.DET_STERKESTE_STRIKE, 40));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;
        // The cooldown starts before any blow lands, so it stays spent even when later blows are
        // cancelled.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // One punch every BEAT ticks
        for (int i = 0; i < BLOWS; i++) {
            // A final copy of the index is needed for the lambda; blow 0 runs with no delay.
            final int blow = i;
            AkumaTickQueue.runIn(blow * BEAT, () -> this.strike(entity, blow));
        }
    }

    private void strike(LivingEntity entity, int blow) {
        // Each queued blow runs later, so the user may have died or left Blindado since the use.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !GashaHelper.isBlindado(entity)) return;

        // Only index BLOWS - 1, the eighth blow, is the finisher.
        boolean finisher = blow == BLOWS - 1;
        // Even blows swing the main hand and odd blows the off hand.
        entity.m_21011_(blow % 2 == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, true);

        // The search box is inflated by the sized range, then narrowed by true distance, the cone
        // and line of sight.
        double range = AkumaTargeting.sizedRange(entity, REACH);
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(range),
                other -> GashaHelper.mayFight(entity, other)
                        && other.m_20270_(entity) <= range
                        && AkumaTargeting.inCone(entity, other, HALF_ANGLE)
                        && entity.m_142582_(other))) {

            AkumaAbilityHelper.hurtBurst(target,
                    ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE)));
            // Targets are held in place between blows; the last one shoves them away
            if (finisher) {
                // The push follows the look direction with its vertical part zeroed, so targets
                // fly horizontally from the user.
                AkumaMotion.shoveAlong(target, entity.m_20154_().m_82542_(1, 0, 1), 1.8, 0.5);
            } else {
                // Clearing velocity on every earlier blow keeps targets from drifting out of the
                // cone between blows.
                AbilityHelper.setDeltaMovement(target, 0, 0, 0);
            }

            // The finisher spawns 20 of these particles per target, other blows 6.
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    finisher ? 20 : 6, 0.3, 0.3, 0.3, 0.3);
        }

        // The effect point sits ahead of the eyes by half the user's width plus 1.2, so it stays
        // outside larger bodies.
        Vec3 fists = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(entity.m_20205_() / 2.0 + 1.2));
        float size = SizeScale.get(entity);
        if (finisher) {
            level.m_8767_(ParticleTypes.f_123813_, fists.f_82479_, fists.f_82480_ - 0.3, fists.f_82481_, 1, 0.3, 0.2, 0.3, 0.0);
        }
        GashaParticles.sparks(level, fists.m_82520_(0, -0.3, 0), finisher ? 12 : 4, 0.3F, size);
        // The last argument is true only on the first and the final blow.
        GashaParticles.lightning(level, entity, fists.m_82520_(0, -0.3, 0), 6.0F * size, size, blow == 0 || finisher);

        // Normal blows raise pitch by 0.05 each, from 0.7 at blow 0 to 1.0 at blow 6; the finisher
        // plays another sound at volume and pitch 1.2.
        level.m_5594_(null, entity.m_20183_(), finisher ? SoundEvents.f_11913_ : SoundEvents.f_12316_,
                SoundSource.PLAYERS, finisher ? 1.2F : 1.0F, finisher ? 1.2F : 0.7F + blow * 0.05F);
    }
}
