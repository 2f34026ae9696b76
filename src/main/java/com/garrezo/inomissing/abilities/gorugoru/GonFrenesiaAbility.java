/*
 * A melee slash that costs gold: it hits foes in a short cone in front of the user, shoves back
 * each one it hurts, and then draws a fan of particles. Registration builds the core with its
 * tooltips and an AI goal for mobs. The constructor adds the animation, damage and continuous
 * components and a gold check that must pass before use. The class overrides the onStart, inForm,
 * strike and onEnd hooks of WindUpStrikeAbility, and goldHeld reports the cost only while the
 * continuous component is running.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Gon Frenesia: the user forms a golden blade on their arm, slashes every foe
 * in a short cone ahead and shoves them back. The strike finishes with a fan of
 * golden particles out front.
 *
 * <p>While the ability is running it holds {@link #COST} gold.
 */
public class GonFrenesiaAbility extends WindUpStrikeAbility implements GoruGold.Holder {
    /**
     * The gold the GoruGold.costing check asks for before use, and the amount goldHeld reports
     * while the ability runs.
     */
    public static final int COST = 18;

    /** Forward reach of the slash, in blocks. */
    private static final float REACH = 4.0F;
    /** Sideways reach of the slash, in blocks. */
    private static final double SIDE = 1.6D;
    /** Short windup before the slash lands. */
    private static final int WINDUP = 5;
    /** How long the ability and its animation run, in ticks. */
    private static final int HOLD = 12;
    /** Base damage dealt to every foe caught in the cone. */
    private static final float DAMAGE = 18.0F;
    /** Cooldown in ticks once the slash has been loosed. */
    private static final float COOLDOWN = 160.0F;

    /**
     * The tooltip damage goes through AkumaAbilityHelper.scaledDamage, the same value strike
     * deals, so the two agree; mobs use the CloseMelee goal, which activates once they are within
     * REACH.
     */
    public static final RegistryObject<AbilityCore<GonFrenesiaAbility>> INSTANCE = MissingRegistry.registerAbility("gon_frenesia", "Gon Frenesia", (abilityId, builder) -> {
        Pair<String, String>[] textPairs = new Pair[]{ImmutablePair.of("The user forms a long golden blade on their arm and slashes all the enemies in front of them, pushing them back.", (String) null)};
        Component[] descLines = AbilityHelper.registerDescriptionText("inomissing", abilityId, textPairs);
        return (new AbilityCore.Builder(abilityId, builder, AbilityCategory.DEVIL_FRUITS, GonFrenesiaAbility::new))
                .addDescriptionLine(descLines)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        GoruGold.heldTooltip(COST),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.CONE),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/gon_frenesia.png"))
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(SourceType.SLASH)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public GonFrenesiaAbility(AbilityCore<GonFrenesiaAbility> abilityCore) {
        super(abilityCore, HOLD, WINDUP, COOLDOWN);
        // continuousComponent is inherited from WindUpStrikeAbility and is added here together
        // with this class's own components.
        this.addComponents(this.animationComponent, this.dealDamageComponent, this.continuousComponent);
        this.addCanUseCheck(GoruGold.costing(COST));
    }

    @Override
    public int goldHeld() {
        // An idle or finished ability reports 0, so gold counts as held only while the continuous
        // component is running.
        return this.continuousComponent.isContinuous() ? COST : 0;
    }

    @Override
    protected void onStart(LivingEntity user) {
        // The animation length matches HOLD, so the pose lasts as long as the ability.
        this.animationComponent.start(user, MissingAnimations.GON_FRENESIA, HOLD);
        user.m_9236_().m_5594_((Player)null, user.m_20183_(), SoundEvents.f_11676_, SoundSource.PLAYERS,
                1.4F, 1.2F);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        // Once the slash has struck, missing gold no longer matters; before that, this is true
        // only while GoruGold.lacking is false.
        return this.struck() || !GoruGold.lacking(user);
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel world) {
        double reach = REACH;
        double reach2 = SIDE;
        Vec3 forward = AkumaAim.facing(user);

        // AkumaAim.ahead picks candidates with the base reach of 4 and side reach of 1.6; the loop
        // below refines the forward limit for size.
        for (LivingEntity target : AkumaAim.ahead(user, reach, reach2, this.getCore())) {
            // The y part is zeroed so that only horizontal distance counts against the reach.
            Vec3 toTarget = target.m_20182_().m_82546_(user.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
            // The forward distance (dot with the facing) may not exceed the size-scaled reach plus
            // half of each hitbox width: with a reach of 4 and widths of 0.6 the limit is 4.6, so
            // a foe 5 blocks ahead is skipped. The && chain short-circuits, so hurtBurst only runs
            // after the mayFight and line-of-sight checks pass.
            if (!(toTarget.m_82526_(forward) > SizeRule.reach(user, this.getCore(), reach) + (double)(user.m_20205_() * 0.5F) + (double)(target.m_20205_() * 0.5F)) && AkumaAim.mayFight(user, target, this.getCore())
                    && user.m_142582_(target)
                    && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, AkumaAbilityHelper.scaledDamage(DAMAGE), TechniqueSource.of(user, this.getCore()))) {
                // Knockback is applied only to foes for which hurtBurst reported a hit.
                AkumaMotion.shoveAlong(target, forward, 0.9D, 0.25D);
            }
        }

        user.m_21011_(InteractionHand.MAIN_HAND, true);
        // The fan is centred at 60% of the user's height.
        Vec3 fulcrum = user.m_20182_().m_82520_(0.0D, user.m_20206_() * 0.6D, 0.0D);
        // This is the facing turned 90 degrees in the horizontal plane, (-z, 0, x); its dot with
        // forward is -xz + zx = 0, so it runs sideways across the cone.
        Vec3 sweep = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        double fanRadius = SizeRule.reach(user, this.getCore(), REACH);
        double fanWidth = SizeRule.reach(user, this.getCore(), SIDE);

        // Seven points along a forward-bowed arc across the cone
        for (int i = -3; i <= 3; ++i) {
            // i runs from -3 to 3, so sideways takes the values -1, -2/3, -1/3, 0, 1/3, 2/3 and 1.
            double sideways = (double)i / 3.0D;
            // The forward distance is fanRadius times 0.55 + 0.35(1 - s²), which bows the arc
            // forward: with fanRadius 4 the centre point sits 3.6 out and the end points 2.2 out.
            // The sideways offset is s(fanWidth + 1), so with a width of 1.6 the ends reach 2.6 to
            // each side.
            Vec3 rim = fulcrum.m_82549_(forward.m_82490_(fanRadius * (0.55D + 0.35D * (1.0D - sideways * sideways)))).m_82549_(sweep.m_82490_(sideways * (fanWidth + 1.0D)));
            world.m_8767_(ParticleTypes.f_123766_, rim.f_82479_, rim.f_82480_,
                    rim.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            ParticleBursts.burst(world, MissingParticles.GORU_GOLD, rim.f_82479_, rim.f_82480_, rim.f_82481_, 6, 0.2D, 0.2D, 0.2D, 0.1D);
        }

        world.m_5594_((Player)null, user.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    @Override
    protected void onEnd(LivingEntity user) {
        this.animationComponent.stop(user);
    }
}
