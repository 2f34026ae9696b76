/*
 * Turns a leg into a Gatling form. The hold lasts one magazine times INTERVAL, and the magazine is
 * chosen per performer through Awakened.pick. onWork fires one bullet through BukiHelper.fire
 * every INTERVAL ticks, from a muzzle point in front of the raised leg. A ChangeStatsComponent
 * holds a speed modifier whose condition requires an active continuity and a performer who is not
 * awakened. onBegin applies the modifier and onFinish removes it, so the two calls must pair.
 * Tooltip lines switch between base and awakened values via Awakened.either.
 */
package com.garrezo.inomissing.abilities.bukibuki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Gatling Girl — the user's leg becomes a Gatling gun, firing a long magazine
 * of bullets where they look.
 *
 * <p>Long description: "Turns the user's leg into a Gatling gun that fires a
 * long burst of bullets where the user looks. The user is slowed while firing."
 *
 * <p>While active the user's movement is slowed by an ability-bound modifier,
 * unless awakened. The burst length is the continuity window.
 */
public class GatlingGirlAbility extends BukiFormAbility {

    /** Fire a bullet every N ticks. */
    public static final int INTERVAL = 2;
    /** Base magazine size. */
    private static final int SHOTS = 40;
    /** Magazine size when awakened. */
    private static final int AWAKENED_SHOTS = 60;
    /**
     * Damage per bullet. The tooltip total is 1.2 × 40 = 48 at base and 1.2 × 60 = 72 awakened,
     * before scaling.
     */
    private static final float DAMAGE = 1.2f;
    /**
     * Passed to BukiHelper.fire together with 5.0F.
     */
    private static final float SPEED = 3.2f;
    private static final float COOLDOWN = 500.0f;

    public static final RegistryObject<AbilityCore<GatlingGirlAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gatling_girl", "Gatling Girl",
            (registryName, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", registryName,
                        Pair.of("Turns the user's leg into a Gatling gun that fires a long burst of bullets where the user looks. The user is slowed while firing.", (Object) null));
                return new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, GatlingGirlAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(ContinuousComponent.getTooltip(SHOTS * INTERVAL), ContinuousComponent.getTooltip(AWAKENED_SHOTS * INTERVAL)),
                                Awakened.either(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * SHOTS)), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * AWAKENED_SHOTS))),
                                RangeComponent.getTooltip(80.0F, RangeComponent.RangeType.LINE),
                                Awakened.either(ChangeStatsComponent.getTooltip(), (entity, ability) -> Component.m_237113_("§6No slowness while firing")),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gatling_girl.png"))
                        .setSourceType(SourceType.PROJECTILE, SourceType.BULLET)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inomissing");
            });

    /** Halves movement speed while firing. */
    private static final AbilityAttributeModifier PLANTED = new AbilityAttributeModifier(
            UUID.fromString("6f2b9c11-3a4d-4e70-9b18-5c7d2e1f0a31"), INSTANCE,
            "Gatling Girl Speed Modifier", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);

    /**
     * Owns the speed modifier. It is registered as a component in the constructor.
     */
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);

    public GatlingGirlAbility(AbilityCore<GatlingGirlAbility> core) {
        super(core);
        // The condition is re-evaluated by the component. An awakened performer, or one whose
        // continuity is not active, keeps normal speed.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, PLANTED,
                (e) -> this.continuousComponent.isContinuous() && !Awakened.isAwakened(e));
        this.addComponents(this.statsComponent);
    }

    @Override protected MorphInfo form() { return MissingMorphs.BUKI_GATLING.get(); }
    /**
     * Without a performer, only the base magazine is known: 40 × 2 = 80 ticks. The overload below
     * picks by awakened state.
     */
    @Override protected float holdTime() { return SHOTS * INTERVAL; }
    @Override protected float holdTime(LivingEntity performer) { return Awakened.pick(performer, SHOTS, AWAKENED_SHOTS) * INTERVAL; }
    @Override protected float cooldown() { return COOLDOWN; }
    @Override protected AnimationId<?> castPose() { return MissingAnimations.BUKI_GATLING_CAST; }
    @Override protected AnimationId<?> pose() { return MissingAnimations.BUKI_GATLING_FIRE; }
    // Bullets leave from the raised leg's muzzle.
    @Override protected Vec3[] limbs(LivingEntity performer) {
        return new Vec3[] {raisedLegMuzzle(performer)};
    }

    @Override
    protected void onBegin(LivingEntity performer) {
        this.statsComponent.applyModifiers(performer);
    }

    @Override
    protected void onFinish(LivingEntity performer) {
        this.statsComponent.removeModifiers(performer);
    }

    /** Muzzle of the raised leg, scaled by body size. */
    private static Vec3 raisedLegMuzzle(LivingEntity performer) {
        double s = BukiHelper.body(performer);
        Vec3 right = Vec3.m_82498_(0.0F, performer.m_146908_() + 90.0F);
        Vec3 forward = Vec3.m_82498_(0.0F, performer.m_146908_());
        // Muzzle sits 0.12 × scale to the side, 0.30 × scale forward and 0.75 × scale up. With
        // scale 1 that is (0.12, 0.75, 0.30) in the performer's frame.
        return performer.m_20182_().m_82549_(right.m_82490_(0.12 * s)).m_82549_(forward.m_82490_(0.30 * s)).m_82520_(0.0, 0.75 * s, 0.0);
    }

    @Override
    protected void onWork(LivingEntity performer, int tick) {
        // Nothing is fired while m_5776_ is true, so bullets spawn on one side only.
        if (performer.m_9236_().m_5776_()) return;
        // With INTERVAL 2, shots happen on ticks 1, 3, 5 and so on. That is how SHOTS × INTERVAL
        // ticks yield about SHOTS bullets.
        if (tick % INTERVAL != 1) return;
        Vec3 muzzle = raisedLegMuzzle(performer);
        BukiHelper.fire(performer, this, muzzle, DAMAGE, SPEED, 5.0F);
        // The shot particle is placed 0.5 × scale past the muzzle along m_20154_.
        BukiParticles.shot(performer, this.getCore(),
                muzzle.m_82549_(performer.m_20154_().m_82490_(0.5 * BukiHelper.body(performer))),
                performer.m_20154_(), 0.8F, true);
        // Sound on every other shot.
        if (tick % (INTERVAL * 2) == 1) {
            performer.m_9236_().m_5594_(null, performer.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.25F, 2.0F);
        }
    }

}
