/*
 * Casts a ground swell from the wielder toward a target, hurting and hindering the grounded
 * enemies it passes under. Through the base gesture-cast class, mayStart decides whether a cast
 * may begin and cast then does the work. mayStart refuses unless a weapon is held, and cast checks
 * again before it builds an OshiWaveEntity line. The wave's striking callback applies damage and
 * effects to each victim. A short cooldown follows a refusal and the full cooldown follows a cast.
 */
package com.garrezo.inomissing.abilities.oshioshi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.OshiWaveEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Through the Weapon: jabs the weapon in hand into the ground and the push runs through it
 * to the target as a swell, hurting the enemies it passes under, who stumble and cannot
 * jump for a moment. Needs a weapon.
 */
public class ThroughTheWeaponAbility extends GestureCastAbility {

    /**
     * Charge length in ticks, handed to the base class and shown in the charge tooltip.
     */
    public static final int CAST = 6;

    private static final int GESTURE = 10;

    /**
     * Unscaled upper bound for the swell's length; it is also the maximum distance at which the
     * mob AI goal will use the ability.
     */
    public static final double RANGE = 18;
    public static final float DAMAGE = 9;
    /**
     * Duration in ticks of both effects put on a struck victim.
     */
    public static final int STUMBLE = 40;
    private static final float SPEED = 1.2f;
    private static final float COOLDOWN = 160;

    /**
     * Mobs get a projectile-style goal, so they use this only while their target is between 3
     * blocks and RANGE away.
     */
    public static final RegistryObject<AbilityCore<ThroughTheWeaponAbility>> INSTANCE = MissingRegistry.registerAbility("oshi_through_the_weapon", "Through the Weapon",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, ThroughTheWeaponAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                            ImmutablePair.of("The user jabs the weapon in their hand into the ground and pushes through it, a swell "
                                    + "runs through the ground to the enemy they look at, hurting the enemies it passes under, "
                                    + "who stumble and cannot jump for a moment", null),
                            ImmutablePair.of("Needs a weapon in hand", null)}))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip((float) CAST),
                            RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/oshi_through_the_weapon.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMinDistance(3.0F).setMaxDistance((float) RANGE))

                    .build("inomissing"));

    /**
     * Hands the animation, GESTURE and CAST to the base class, then registers the base's animation
     * and cast components on this ability.
     */
    public ThroughTheWeaponAbility(AbilityCore<ThroughTheWeaponAbility> core) {
        super(core, MissingAnimations.OSHI_THROUGH_WEAPON, GESTURE, CAST);
        this.addComponents(this.animationComponent, this.castComponent);
    }

    /**
     * An empty stack never counts, and tridents count even when the item helper does not treat
     * them as weapons.
     */
    public static boolean isWeapon(ItemStack stack) {
        return !stack.m_41619_() && (ItemsHelper.isWeapon(stack) || stack.m_41720_() instanceof TridentItem);
    }

    /**
     * On refusal a player gets the message in the action bar, and a 10-tick cooldown is started so
     * the refusal does not repeat every use.
     */
    @Override
    protected boolean mayStart(LivingEntity entity) {
        if (isWeapon(entity.m_21205_()))
            return true;
        if (entity instanceof Player player)
            player.m_5661_(Component.m_237115_("ability.inomissing.oshi.no_weapon"), true);
        this.cooldownComponent.startCooldown(entity, 10);
        return false;
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // The main hand is checked again because the held item can change between mayStart and the
        // end of the cast charge.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !isWeapon(entity.m_21205_()))
            return;

        AbilityCore<ThroughTheWeaponAbility> core = INSTANCE.get();
        float reach = (float) SizeRule.reach(entity, core, RANGE);
        // Mobs aim at their current attack target and others at the first entity in sight within
        // reach; either can be null, which falls back to the facing direction.
        LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : AkumaTargeting.firstInSight(entity, reach);
        Vec3 toTarget = target != null ? target.m_20182_().m_82546_(entity.m_20182_()) : AkumaAim.facing(entity);
        // Horizontal distance plus 1.5 so the swell runs past the target, capped at reach: a
        // target 10 blocks away with reach 18 gives 11.5, and one 30 away gives 18.
        float length = target != null ? (float) Math.min(reach, Math.sqrt(toTarget.f_82479_ * toTarget.f_82479_ + toTarget.f_82481_ * toTarget.f_82481_) + 1.5) : reach;

        Vec3 ground = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
        // When the target is almost straight above or below, the flattened vector is too short to
        // normalise, so the facing direction is used.
        Vec3 dir = ground.m_82556_() < 1.0E-4 ? AkumaAim.facing(entity) : ground.m_82541_();
        // Starts the swell just beyond the caster's half width so it does not begin inside them.
        Vec3 origin = entity.m_20182_().m_82549_(dir.m_82490_(entity.m_20205_() * 0.5 + 0.8));
        // Size multiplier with base 1, applied to the wave's width, speed and third shape
        // argument.
        float scale = (float) SizeRule.reach(entity, core, 1);
        float damage = SizeRule.damage(entity, core, AkumaAbilityHelper.scaledDamage(DAMAGE));
        level.m_7967_(OshiWaveEntity.line(level, entity, origin, dir, length, 1.5f * scale, SPEED * scale, 0.8f * scale)
                .striking((wave, victim) -> {
                    // Callback result per victim: false if fighting isn't allowed or the victim is
                    // off the ground and a block or more above or below the wave, otherwise true
                    // even if the hurt does not land.
                    if (!AkumaAim.mayFight(entity, victim, core) || !(victim.m_20096_() || Math.abs(victim.m_20186_() - wave.m_20186_()) < 1))
                        return false;
                    // Effects and the small 0.25 upward nudge apply only when the hurt succeeds,
                    // and the hurt flag makes the new motion reach clients.
                    if (AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(entity, core), damage)) {
                        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, STUMBLE, 3));
                        victim.m_7292_(new MobEffectInstance(MobEffects.f_19603_, STUMBLE, 250, false, false, false));
                        victim.m_20256_(victim.m_20184_().m_82520_(0, 0.25, 0));
                        victim.f_19864_ = true;
                    }
                    return true;
                }));
        // Jab visuals at the origin, using the block state just below it.
        OshiEffects.jab(level, origin, level.m_8055_(BlockPos.m_274446_(origin).m_7495_()));
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
