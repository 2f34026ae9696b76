/*
 * Runs a two-use held projectile ability. The first use spawns a KyubuAirCubeEntity on the server
 * and starts a continuous hold of HOLD. A second use during the hold calls hurl on that cube and
 * ends the hold. The cube reference and the thrown flag are shared between the use, tick and end
 * handlers. The tick handler ends the hold once the cube is gone, and the end handler dissipates
 * an unthrown cube, leaves a thrown one alone, and picks the cooldown from the thrown flag.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.abilities.moamoa.MoaHelper;
import com.garrezo.inomissing.entities.KyubuAirCubeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/*

 Compresses air into a cube held in hand; using it again throws the cube, which bursts like a bomb

 */
public class AirCubeAbility extends Ability {
    /**
     * HOLD is the hold length passed to startContinuity, and the hold animation is started with
     * the same 200.
     */
    private static final float HOLD = 200f;
    /**
     * DAMAGE, BLAST, BLAST_RADIUS and SPEED are all handed to hurl on the throw. The tooltip shows
     * DAMAGE through AkumaAbilityHelper.scaledDamage and shows BLAST_RADIUS cast to float.
     */
    private static final float DAMAGE = 12f;
    private static final float BLAST = 8f;
    private static final double BLAST_RADIUS = 3;
    private static final double SPEED = 1.5;
    /**
     * COOLDOWN applies only when onEnd sees thrown set; otherwise UNUSED_COOLDOWN is used, so an
     * activation that ends without a throw costs 80 instead of 240.
     */
    private static final float COOLDOWN = 240f;
    
    // Used when the cube was never thrown
    private static final float UNUSED_COOLDOWN = 80f;

    public static final RegistryObject<AbilityCore<AirCubeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "air_cube", "Air Cube", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user compresses the air into a cube in their hand, no block is needed", null),
                        Pair.of("If used again, throws the cube where the user is looking and it bursts like a bomb", null));
                // Mobs use this ability through a ProjectileAbilityWrapperGoal capped at a max
                // distance of 24, and the advanced tooltip is built from the same constants the
                // throw uses.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AirCubeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                MoaHelper.damageLine(MoaHelper.STAT_BURST_DAMAGE, BLAST),
                                RangeComponent.getTooltip((float) BLAST_RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/air_cube.png"))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceType(SourceType.PROJECTILE)
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(24.0F))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The component passes true as its second argument, and its end hook onEnd is where every
     * activation's cleanup and cooldown happen.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * The cube spawned by the current activation. It is null before the first use, when spawning
     * happened off a ServerLevel, and after onEnd.
     */
    private @Nullable KyubuAirCubeEntity cube;
    /**
     * Reset to false at each new activation and set true only after hurl is called, so onEnd can
     * tell a thrown cube from one still in hand.
     */
    private boolean thrown;

    public AirCubeAbility(AbilityCore<AirCubeAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * First use spawns the cube, the next use throws it
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the hold is active is the throw step. It throws only on a ServerLevel with a
        // cube that passes m_6084_ and is not yet thrown, but it stops the hold in every case, so
        // a second use with no usable cube just ends the ability.
        if (this.continuousComponent.isContinuous()) {
            if (entity.m_9236_() instanceof ServerLevel serverLevel && this.cube != null
                    && this.cube.m_6084_() && !this.cube.isThrown()) {
                // The throw direction is entity.m_20154_(), and this ability's core is passed
                // along with the damage and blast values.
                this.cube.hurl(entity.m_20154_(), SPEED, this.getCore(), DAMAGE, BLAST, BLAST_RADIUS);
                this.thrown = true;
                
                serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_12520_,
                        SoundSource.PLAYERS, 0.9F, 1.3F);
                // The hold animation is stopped first so the 8-long throw animation replaces it.
                // onEnd does not stop animations after a throw, so this one plays out.
                this.animationComponent.stop(entity);
                this.animationComponent.start(entity, MissingAnimations.KYUBU_AIR_CUBOOSTER, 8);
            }

            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // A new activation starts unthrown, so a true left from the previous throw cannot select
        // the longer cooldown.
        this.thrown = false;
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // The cube is built with the user as its third argument and added with m_7967_; the
            // particle burst is placed 0.2 above the cube's position.
            this.cube = new KyubuAirCubeEntity(MissingProjectiles.KYUBU_AIR_CUBE.get(), serverLevel, entity);
            serverLevel.m_7967_(this.cube);
            ParticleBursts.burst(serverLevel, MissingParticles.KYUBU_AIR,
                    this.cube.m_20185_(), this.cube.m_20186_() + 0.2, this.cube.m_20189_(),
                    6, 0.25, 0.25, 0.25, 0.0);
            serverLevel.m_5594_(null, entity.m_20183_(), SoundEvents.f_11771_,
                    SoundSource.PLAYERS, 0.8F, 1.6F);
            this.animationComponent.start(entity, MissingAnimations.KYUBU_AIR_CUBE, 200);
        }

        // The hold starts even when no cube was spawned; cube then stays null and onTick stops the
        // hold. For non-player users, the recursive call that follows takes the throw branch at
        // once, since isContinuous is now true.
        this.continuousComponent.startContinuity(entity, HOLD);

        // Non-player users throw the cube right away
        if (!(entity instanceof Player)) this.onUseEvent(entity, ability);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The rest of the method runs only when m_5776_ on m_9236_() is false. The hold then ends
        // as soon as cube is null or fails m_6084_.
        if (entity.m_9236_().m_5776_()) return;
        if (this.cube == null || !this.cube.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // A cube that was never thrown is dissipated and its hold animation stopped. A thrown cube
        // is left in flight, and only the reference is dropped.
        if (!entity.m_9236_().m_5776_() && !this.thrown) {
            this.animationComponent.stop(entity);
            if (this.cube != null && this.cube.m_6084_()) this.cube.dissipate();
        }

        // Cleared on both sides so the next activation cannot act on this cube.
        this.cube = null;
        // Example: a throw leaves thrown true and gives a 240 cooldown; letting the hold end with
        // the cube in hand gives 80.
        this.cooldownComponent.startCooldown(entity, this.thrown ? COOLDOWN : UNUSED_COOLDOWN);
    }
}
