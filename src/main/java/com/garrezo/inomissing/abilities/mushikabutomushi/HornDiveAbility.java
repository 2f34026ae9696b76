/*
 * Builds an airborne dive on ImpactDiveAbility. The constructor hands the superclass the damage
 * curve, the cooldown and three use checks, and the overridden hooks answer it on each use. The
 * hooks choose the impact radius and knockback force by awakened state. They start the heavy-form
 * animation and a sound as the dive begins, and stop the animation as it ends, adding particles
 * only when it ends on a block. They also decide which targets may be struck and which way they
 * are pushed.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.ImpactDiveAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * Horn Dive - the kabutomushi dive. While airborne the user dives horn first where they are looking,
 * damaging and knocking back everything around the impact. Damage runs from 14 to 26 with the height
 * of the dive; awakened, the impact radius grows from 4 to 6 and the knockback force to 1.5.
 */
public class HornDiveAbility extends ImpactDiveAbility {

    /**
     * With PER_BLOCK at 0.6, a 10-block dive comes to 14 + 6 = 20 damage, and the 12 points up to
     * MAX_DAMAGE are used up at 20 blocks of height.
     */
    private static final float MIN_DAMAGE = 14.0f;
    /** Damage gained per block of dive height. */
    private static final float PER_BLOCK = 0.6f;
    private static final float MAX_DAMAGE = 26.0f;
    private static final float COOLDOWN = 280.0f;
    private static final float AWAKENED_RADIUS = 6.0f;
    private static final double AWAKENED_FORCE = 1.5;
    /** Ticks the dive animation is held. */
    private static final int HOLD = 40;

    /**
     * desc[0] is the plain text and desc[1] the awakened one, handed to Awakened.either in that
     * order; the tooltip shows the damage range after AkumaAbilityHelper scaling, not the raw 14
     * and 26.
     */
    public static final RegistryObject<AbilityCore<HornDiveAbility>> INSTANCE = MissingRegistry.registerAbility("horn_dive", "Horn Dive", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("While in the air, the user dives horn first where they are looking, damaging all enemies around the impact and sending them flying. "
                        + "The higher the dive, the more damage it deals.", null),
                Pair.of("While in the air, the user dives horn first where they are looking, damaging all enemies around the impact and sending them flying " +
                        "§6far away§r. The higher the dive, the more damage it deals.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HornDiveAbility::new)
                .addDescriptionLine(Awakened.either((e, a) -> desc[0], (e, a) -> desc[1]))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(MIN_DAMAGE), AkumaAbilityHelper.scaledDamage(MAX_DAMAGE)),
                        RangeComponent.getTooltip(24.0f, RangeComponent.RangeType.LINE),
                        Awakened.either(RangeComponent.getTooltip(4.0f, RangeComponent.RangeType.AOE), RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)),
                        AkumaSourceTooltip.iconless())
                .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/horn_dive.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                .build("inomissing");
    });


    public HornDiveAbility(AbilityCore<HornDiveAbility> core) {
        // NOT_GUARDING and NOT_CHARGING are passed both here and to GreyedSlots.unless, so adding
        // or dropping a lock means changing both places.
        super(core, MIN_DAMAGE, PER_BLOCK, MAX_DAMAGE, COOLDOWN,
                KabutoHelper.EITHER_POINT, KabutoHelper.NOT_GUARDING, KabutoHelper.NOT_CHARGING);
        // animationComponent is declared below, but field initializers run as soon as super(...)
        // returns, so it is already built here.
        this.addComponents(animationComponent);
        GreyedSlots.unless(this, KabutoHelper.NOT_GUARDING);
        GreyedSlots.unless(this, KabutoHelper.NOT_CHARGING);
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    @Override
    protected void playDive(LivingEntity entity) {
        // Only the heavy form plays the 40-tick dive animation; the sound below plays in either
        // form.
        if (KabutoHelper.isHeavy(entity)) {
            this.animationComponent.start(entity, MissingAnimations.KABUTO_HORN_DIVE, HOLD);
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11690_, SoundSource.PLAYERS, 1.4f, 0.5f);
    }

    @Override
    protected void onDiveEnd(LivingEntity entity, boolean hitBlock) {
        // Stop runs whatever the form, including when no animation was started.
        this.animationComponent.stop(entity);
        if (hitBlock) {
            // 12 chips appear at the user's coordinates raised by 0.3, followed by a 10-count dust
            // ring; a dive that ends without hitting a block gets neither.
            KabutoParticles.chips(entity, INSTANCE.get(), entity.m_20185_(), entity.m_20186_() + 0.3, entity.m_20189_(), 12, true);
            KabutoParticles.dustRing(entity, INSTANCE.get(), 10);
        }
    }

    @Override
    protected float radius(LivingEntity entity) {
        // The unawakened radius 4.0 is also written as a bare literal in the tooltip, so changing
        // it here alone leaves the tooltip wrong.
        return Awakened.pick(entity, 4.0f, AWAKENED_RADIUS);
    }

    @Override
    protected double force(LivingEntity entity) {
        // Knockback force is 1.0 unawakened and 1.5 awakened.
        return Awakened.isAwakened(entity) ? AWAKENED_FORCE : 1.0d;
    }

    @Override
    protected boolean mayStrike(LivingEntity entity, LivingEntity target) {
        // The same ZoanMounts filter decides who is struck, with this ability's core as the third
        // argument.
        return ZoanMounts.mayStrike(entity, target, INSTANCE.get());
    }

    /** Without an away direction, targets are pushed along the user's look direction. */
    @Override
    protected Vec3 pushWithNoAway(LivingEntity entity) {
        return entity.m_20154_();
    }
}
