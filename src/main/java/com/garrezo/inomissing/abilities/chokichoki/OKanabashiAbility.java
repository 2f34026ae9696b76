/*
 * Dash attack that is greyed out unless the Hasami scissors ability is active. A use starts a
 * dash, a continuous phase and an animation, all lasting DASH_TICKS. On each tick of that phase it
 * damages targets in a line ahead, flashes scissor particles at set marks and replaces blocks in a
 * small cube around the user. When the phase ends, the dash is ended and the cooldown starts, so
 * the three durations must stay equal for the attack to stop when the dash does.
 */
package com.garrezo.inomissing.abilities.chokichoki;

import com.google.common.collect.Lists;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.blockgen.BlockGenerators;
import xyz.pixelatedw.mineminenomi.api.blockgen.SimpleBlockPlacer;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.BreakingBlocksParticleEffect;

public class OKanabashiAbility extends Ability {

    private static final float DAMAGE = 8F;

    private static final float DASH_SPEED = 1.8F;
    private static final int DASH_TICKS = 14;
    private static final float HIT_WIDTH = 1.6F;

    private static final int CUT_SIZE = 3;

    /**
     * Cooldown in ticks: 8 seconds times 20 ticks per second gives 160.
     */
    private static final float COOLDOWN = 8F * 20;

    /**
     * The advanced tooltip passes DAMAGE through the same scaledDamage call as hurtTarget, so the
     * shown damage matches the dealt damage as long as both keep using it.
     */
    public static final RegistryObject<AbilityCore<OKanabashiAbility>> INSTANCE = MissingRegistry.registerAbility("o_kanabashi", "O Kanabashi",
            (id, name) -> new AbilityCore.Builder<OKanabashiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, OKanabashiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            ImmutablePair.of("While the scissors are active, the user dashes forward and cuts"
                                    + " all enemies and blocks near them.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/o_kanabashi.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.SLASH, SourceType.PHYSICAL)
                    .addGoalWrapper(OneShotGoals.Dash::new)
                    .build("inomissing"));

    /**
     * Tick marks for the scissor flashes, reset on each use so a new dash flashes again.
     */
    private final TimeMarks marks = new TimeMarks();

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Reused across ticks; its positions are overwritten each tick that changes at least one
     * block.
     */
    private final BreakingBlocksParticleEffect.Details details = new BreakingBlocksParticleEffect.Details(20);

    public OKanabashiAbility(AbilityCore<OKanabashiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent,
                this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        // Greyed out unless the scissors are active.
        GreyedSlots.silentlyUnless(this, OKanabashiAbility::needsScissors);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Succeeds only while HasamiAbility reports active for the entity; the failure carries a null
     * message, so no text is shown.
     */
    static Result needsScissors(LivingEntity entity, IAbility ability) {
        return HasamiAbility.isActive(entity) ? Result.success() : Result.fail(null);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use during a running dash is ignored rather than restarting it.
        if (this.continuousComponent.isContinuous())
            return;
        // Clearing the hit record first lets targets struck in an earlier dash be struck again,
        // while canHit in onTick still filters them within this dash.
        this.hitTrackerComponent.clearHits();
        this.dashComponent.timedDashXYZ(entity, DASH_SPEED, DASH_TICKS);
        this.marks.reset();
        // The continuity length equals the dash length, so onEnd fires when the dash runs out and
        // ends it there.
        this.continuousComponent.startContinuity(entity, DASH_TICKS);
        this.animationComponent.start(entity, MissingAnimations.O_KANABASHI, DASH_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS,
                1.2F, 0.6F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;
        // Feeds the elapsed continuous time into the marks so passed can test the flash points
        // below.
        this.marks.at(this.continuousComponent.getContinueTime());

        // Scissor flashes at three points of the dash.
        if (this.marks.passed(4) || this.marks.passed(8) || this.marks.passed(12)) {
            ChokiParticles.shing(entity, INSTANCE.get(), 2, 0);
        }

        // Targets are gathered along the user's line with width and height HIT_WIDTH, and each
        // tick gathers them anew as the user moves.
        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH)) {
            // A target is skipped if AkumaAim.mayFight rejects it or the tracker says it may not
            // be hit, so each accepted target takes the damage once.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())
                    || !this.hitTrackerComponent.canHit(target))
                continue;
            this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE));
            // The hit sound plays at the target at pitch 1.4, higher than the 0.6 used when the
            // dash starts.
            entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12344_, SoundSource.PLAYERS,
                    1.0F, 1.4F);
        }

        // Clears blocks around the user at and above their feet,
        // respecting protection rules and claims.
        SimpleBlockPlacer placer = new SimpleBlockPlacer()
                .setBlock(Blocks.f_50016_.m_49966_())
                .setRule(DefaultProtectionRules.CORE_FOLIAGE_ORE)
                .setSize(CUT_SIZE)
                .setPositionPredicate(pos -> pos.m_123342_() >= entity.m_20186_()
                        && ClaimEvents.allowed(entity, pos, Blocks.f_50016_.m_49966_()));
        // CUBE with size CUT_SIZE 3 is centred on the user's block; the predicate keeps only
        // positions whose Y is at least the user's Y, so the floor stays under the user.
        placer.generate(entity.m_9236_(), entity.m_20183_(), BlockGenerators.CUBE);
        // Particles are only spawned when the placer changed at least one position, and the list
        // is copied into a new ArrayList before it is handed to the details.
        if (!placer.getPlacedPositions().isEmpty()) {
            this.details.setPositions(Lists.newArrayList(placer.getPlacedPositions()));
            WyHelper.spawnParticleEffect(ModParticleEffects.BREAKING_BLOCKS.get(), entity, 0, 0, 0, this.details);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Techniques.endDash is called with the same dash component that timedDashXYZ started in
        // onUseEvent.
        Techniques.endDash(this.dashComponent, entity);
        // The cooldown starts here rather than at use, so its 160 ticks count from the end of the
        // dash.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
