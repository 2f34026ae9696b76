package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.BukiSickleProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

// Sickle Girl — a chain-sickle thrown from the user's arm. The blade is a projectile that cuts the
// first enemy it hits, and the chain pulls that enemy back.
//
// Cast-gated via ChargeGuard: if the cast is interrupted the throw is cancelled and only a partial
// cooldown applies; once the throw fires, the chain morph is held until the sickle is gone.
public class SickleGirlAbility extends Ability {

    private static final float DAMAGE = 5F;        // blade hit
    private static final float SPEED = 2.2F;        // fast snap — reads as a whip, not a thrown ball
    private static final float COOLDOWN = 180F;

    public static final RegistryObject<AbilityCore<SickleGirlAbility>> INSTANCE = MissingRegistry.registerAbility("sickle_girl", "Sickle Girl",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SickleGirlAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "Throws a sickle on a chain from the user's arm. It cuts the first enemy it hits, and the chain pulls that enemy back.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(16F * 2.2F, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .addGoalWrapper((entity, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(entity, core)
                                    .setMaxDistance(20F))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/sickle_girl.png"))
                    .setSourceType(new SourceType[]{ SourceType.PROJECTILE })
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .build("inomissing"));

    private final AnimationComponent animationComponent;
    private final ChargeComponent castComponent;       // times the cast and fires the throw when it ends
    private final ChargeGuard castGuard;               // tracks whether the cast completed uninterrupted
    private final MorphComponent morphComponent;        // the chain form on the arm through the throw

    public SickleGirlAbility(AbilityCore<SickleGirlAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.castComponent = new ChargeComponent(this, false).addEndEvent(this::onThrow);
        this.castGuard = new ChargeGuard(castComponent);
        this.morphComponent = new MorphComponent(this);
        // The cast guard is not registered as a component; it only reads the cast component's
        // state.
        this.addComponents(animationComponent, castComponent, morphComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private static final int GESTURE = 12;    // windup gesture length in ticks
    /**
     * The cast is shorter than the 12-tick gesture, so the throw fires at tick 8 while the
     * animation keeps playing for four more ticks.
     */
    private static final int THROW = 8;        // ticks until the throw fires

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while charging is ignored so the cast is not restarted, and the client
        // never starts it.
        if (castComponent.isCharging() || entity.m_9236_().m_5776_()) return;
        morphComponent.startMorph(entity, MissingMorphs.BUKI_CHAIN.get());
        animationComponent.stop(entity); // clear any running animation before the throw gesture
        // Windup: locked gesture, then the snap. Throws automatically when the cast ends.
        animationComponent.start(entity, MissingAnimations.BUKI_SICKLE_THROW, GESTURE);
        castComponent.startCharging(entity, THROW);
    }

    private void onThrow(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) return;

        // The cast can be interrupted: clean up and apply a partial cooldown instead of throwing.
        if (!castGuard.completed() || !entity.m_6084_()) {
            morphComponent.stopMorph(entity);
            animationComponent.stop(entity);
            cooldownComponent.startCooldown(entity, castGuard.partialCooldown(COOLDOWN));
            return;
        }

        // Damage is passed unscaled here, while the tooltip shows the scaled value.
        BukiSickleProjectile sickle = new BukiSickleProjectile(MissingProjectiles.BUKI_SICKLE.get(), entity.m_9236_(), entity, this, DAMAGE);

        // A yaw 90 degrees past the facing gives a sideways horizontal offset, so the sickle
        // leaves from beside the eyes rather than from the centre of the face.
        Vec3 flat = Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F);
        double bodyScale = BukiHelper.body(entity);
        // Offsets scale with body size: at scale 1 the spawn is 0.35 to the side and 0.3 below eye
        // height.
        Vec3 spawn = entity.m_146892_().m_82549_(flat.m_82490_(0.35D * bodyScale)).m_82520_(0.0D, -0.3D * bodyScale, 0.0D);
        sickle.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        // The range of 16 times SPEED, 35.2 at SPEED 2.2, matches the LINE range in the tooltip.
        // Changing SPEED moves both unless the tooltip literal is edited too.
        BukiHelper.launch(entity, sickle, spawn, 16F * SPEED, SPEED, 0.5F); // long, fast whip
        entity.m_9236_().m_7967_(sickle);

        // Keep the chain morph (arm on display) until the throw resolves — then let it go.
        AkumaTickQueue.runIn(1, () -> keepChain(entity, sickle, 16));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2F, 1.4F);
        // The full cooldown starts as soon as the sickle launches, not when it returns or
        // despawns.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Hold the arm on the chain pose while the sickle is away; demorph once it is gone (or the user dies/recasts). */
    private void keepChain(LivingEntity entity, BukiSickleProjectile sickle, int guard) {
        // The guard starts at 16 and drops by one each tick, so the chain morph lasts at most
        // about 16 ticks after the throw even if the sickle is still alive. Death or a new cast
        // also ends the hold early.
        if (guard <= 0 || sickle.m_213877_() || !entity.m_6084_() || castComponent.isCharging()) {
            // A fresh cast has already started its own chain morph in onUseEvent, so stopping it
            // here would strip the new cast's form; the morph is only dropped when no cast is
            // charging.
            if (!castComponent.isCharging()) morphComponent.stopMorph(entity);
            return;
        }
        AkumaTickQueue.runIn(1, () -> keepChain(entity, sickle, guard - 1));
    }
}
