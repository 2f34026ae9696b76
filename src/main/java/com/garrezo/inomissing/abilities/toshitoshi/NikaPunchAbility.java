/*
 * Throws an Armament-coated punch that damages and shoves living entities in a 10-long, 1.5-wide
 * line ahead of the user. The gesture base class is built with the pose animation, 18 pose ticks
 * and a key tick of 6. The constructor adds a use check requiring the Nika form or Freest Future,
 * greys the slot with that same check, and attaches a per-use Haki cost. cast overrides the base
 * class's protected hook, runs only on a server level, hits targets, draws a stepped glow along
 * the line, plays a sound and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Tokudai!! "Nika no Punch" — an inflated, Armament-coated fist thrown forward,
 * hitting and knocking back every target in a line. Usable only in the Nika form.
 */
public class NikaPunchAbility extends GestureCastAbility {

    /**
     * POSE_TICKS goes to the base class, while KEY_TICK also feeds the tooltip's cast line, so
     * both must change together.
     */
    private static final int POSE_TICKS = 18;
    private static final float KEY_TICK = 6;
    /**
     * Passed through scaledDamage both in the tooltip and in cast, so the shown and dealt numbers
     * match.
     */
    private static final float DAMAGE = 39f;
    /**
     * REACH sets the hit line's length, the glow's end point, the tooltip range and the NPC
     * activation distance.
     */
    private static final float REACH = 10;
    private static final float WIDTH = 1.5f;
    /**
     * In ticks; 240 is 12 seconds at 20 ticks a second, started at the end of cast.
     */
    private static final float COOLDOWN = 240;
    private static final int HAKI = 150;

    /**
     * The unlock needs both Toshi's awakening and mastered Armament Hardening; NPCs only try it
     * within REACH of a target.
     */
    public static final RegistryObject<AbilityCore<NikaPunchAbility>> INSTANCE =
            MissingRegistry.registerAbility("tokudai_nika_no_punch", "Tokudai!! \"Nika no Punch\"",
                    (name, desc) -> new AbilityCore.Builder<>(name, desc, AbilityCategory.DEVIL_FRUITS, NikaPunchAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                                    ImmutablePair.of("In a future like Nika, the user inflates their fist, coats it with Armament Haki and throws it forward, hitting every enemy in a line and sending them flying.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, HakiCost.MASTERY)
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ToshiHelper.castLine(KEY_TICK),
                                    HakiCost.tooltip(HAKI),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/tokudai_nika_no_punch.png"))
                            .setSourceType(SourceType.FIST)
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            // Needs Toshi's awakening and mastered Armament Hardening.
                            .setUnlockCheck(ToshiHelper.afterAwakening().and(HakiCost.afterMastery(BusoshokuHakiHardeningAbility.INSTANCE)))
                            .addGoalWrapper((npc, ab) -> new OneShotGoals.CloseMelee<>(npc, ab).setActivationDistance(REACH))
                            .build("inomissing"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public NikaPunchAbility(AbilityCore<NikaPunchAbility> core) {
        super(core, MissingAnimations.TOSHI_NIKA_PUNCH, POSE_TICKS, KEY_TICK);
        // These components must be registered for the pose, cast timing, targeting and damage to
        // run.
        this.addComponents(animationComponent, castComponent, rangeComponent, dealDamageComponent);
        // Only usable in the Nika form or while Freest Future is on.
        Ability.ICanUseEvent nikaLock = (entity, ability) -> {
            // Fails only when neither the Nika form nor Freest Future is on.
            if (!DistortionFutureAbility.inNika(entity) && !FreestFutureAbility.isOn(entity))
                return Result.fail(ToshiTexts.NO_NIKA);
            return Result.success();
        };
        // Sharing one lambda for the use check and the greyed slot keeps what the slot shows and
        // what is allowed from drifting apart.
        this.addCanUseCheck(nikaLock);
        // Greys the slot while the check fails.
        GreyedSlots.unless(this, nikaLock);
        // Costs Haki on each use.
        HakiCost.perUse(this, HAKI);
    }

    @Override
    protected void cast(net.minecraft.world.entity.LivingEntity entity, IAbility ability) {
        // Only the server deals hits and sends particles; on the client cast does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Swings the main hand so the punch shows on the arm.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // The same look vector drives the shove direction and the glow path, so both follow where
        // the user faced at cast time.
        Vec3 dir = entity.m_20154_();
        for (LivingEntity target : rangeComponent.getTargetsInLine(entity, REACH, WIDTH)) {
            // Targets refused by mayFight are skipped without damage or shove.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) continue;
            // The shove and particle only apply when hurtTarget reports the hit landed.
            if (dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // The look vector's vertical part is zeroed, so the shove runs along the ground
                // direction, with 2.2 and 0.5 passed as its strengths.
                AkumaMotion.shoveAlong(target, dir.m_82542_(1, 0, 1), 2.2, 0.5);
                // One particle at 0.6 of the target's height marks each landed hit.
                level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        1, 0, 0, 0, 0);
            }
        }
        // Stepped glow along the path so the punch reads as travelling out to its reach.
        Vec3 origin = entity.m_146892_();
        // Seven points at REACH * i / 8: 2.5, 3.75, 5, 6.25, 7.5, 8.75 and 10 blocks from the
        // eyes, leaving the first 2.5 blocks bare.
        for (int i = 2; i <= 8; i++) {
            Vec3 p = origin.m_82549_(dir.m_82490_(REACH * i / 8));
            ToshiHelper.glow(level, p, 3, 0.3);
            level.m_8767_(ParticleTypes.f_123765_, p.f_82479_, p.f_82480_, p.f_82481_, 2, 0.25, 0.25, 0.25, 0);
        }
        // The sound plays even when no target was hit.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1f, 1.3f);
        // The cooldown starts even when the line held no targets, so a miss still costs the full
        // 240 ticks.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
