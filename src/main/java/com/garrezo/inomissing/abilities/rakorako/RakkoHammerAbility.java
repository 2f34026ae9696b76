/*
 * Runs a two-step hammer blow for the heavy otter form. mayStart checks for a blunt weapon in the
 * main hand; an NPC without one gets a mace, and its held item is set aside. The constructor
 * passes the pose length and the key tick to the gesture base. cast runs blow and then hands any
 * set-aside item back. blow hits the target in sight with the full scaled damage, then hurts and
 * shoves every other fightable entity inside a size-scaled ring around the impact point. It plays
 * the particles and sounds, and last starts the long cooldown. A failed gate starts a short 10.0
 * cooldown on the same component instead.
 */
package com.garrezo.inomissing.abilities.rakorako;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.abilities.toshitoshi.ToshiHelper;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcHands;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;

/**
 * Rakko Hammer. While in the sea otter hybrid form, the user raises the blunt weapon they hold
 * high in both paws and brings it down with all their strength. The enemy in front takes the full
 * blow, the shock hurts and throws out everyone around it. Needs a blunt weapon in hand.
 */
public class RakkoHammerAbility extends GestureCastAbility {

    /**
     * Both the tooltip and blow pass this through AkumaAbilityHelper.scaledDamage, so the shown
     * damage matches the hit.
     */
    public static final float DAMAGE = 20.0F;
    public static final float RING_DAMAGE = 8.0F;
    /**
     * How far inSight looks for a target. When nothing is aimed at, half of it, size-scaled, sets
     * how far ahead the impact point lies.
     */
    public static final float REACH = 3.0F;
    /**
     * Base radius of the shock ring in blocks before SizeRule scaling. The scaled radius also
     * sizes the impact particles.
     */
    public static final double RING = 2.0;
    private static final float COOLDOWN = 240.0F;
    /**
     * Tick of the pose on which the blow lands, halfway through POSE_TICKS. The tooltip shows it
     * through castLine.
     */
    public static final int KEY_TICK = 10;
    public static final int POSE_TICKS = 20;
    /**
     * Horizontal strength and upward lift handed to shoveAlong for each ring victim that was
     * actually hurt.
     */
    private static final double PUSH = 0.7;
    private static final double LIFT = 0.35;

    private static final Component STAT_RING = MissingRegistry.stat("rakko_hammer_ring", "Shock Ring");
    private static final Component STAT_RING_DAMAGE = MissingRegistry.stat("rakko_hammer_ring_damage", "Shock Damage");

    public static final RegistryObject<AbilityCore<RakkoHammerAbility>> INSTANCE = MissingRegistry.registerAbility("rakko_hammer", "Rakko Hammer",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RakkoHammerAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of("While in the sea otter hybrid form, the user raises the blunt weapon they hold high in both paws and brings it down with all their strength. The enemy in front takes the full blow, the shock hurts and throws out everyone around it. Needs a blunt weapon in hand", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ToshiHelper.castLine(KEY_TICK),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            SizeTooltips.damageLine(STAT_RING_DAMAGE, RING_DAMAGE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_RING, (float) RING).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/rakko_hammer.png"))
                    .setSourceHakiNature(SourceHakiNature.IMBUING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(3.5F))
                    .build("inomissing"));

    /**
     * One damage component is registered in the constructor, and every hurtBurst in blow goes
     * through it, both the main hit and the ring hits.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public RakkoHammerAbility(AbilityCore<RakkoHammerAbility> core) {
        super(core, MissingAnimations.RAKO_HAMMER, POSE_TICKS, KEY_TICK);
        addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent);
        // Only the heavy point form may start the ability. The walk point form alone does not pass
        // this gate.
        this.addCanUseCheck(RakoHelper.HEAVY_POINT);
    }

    /**
     * Can start needs the blunt weapon in hand — an NPC is issued the mace it isn't carrying,
     * stowing its held item for the duration.
     */
    @Override
    protected boolean mayStart(LivingEntity entity) {
        // A player or NPC that already holds a blunt weapon starts with no changes.
        if (RakoHelper.holdsBlunt(entity)) return true;
        // A non-Mob without a blunt weapon gets a message and a short cooldown, so holding the key
        // cannot spam the message.
        if (!(entity instanceof Mob mob)) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_blunt_weapon"));
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return false;
        }
        // The NPC's own item is stowed before the mace replaces it, and cast returns it after the
        // blow.
        NpcHands.setAside(mob);
        mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModWeapons.MACE.get()));
        return true;
    }

    /** Brings the hammer down, then hands an NPC back whatever it was holding before. */
    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // The finally makes giveBack run even when blow returns early or throws, so an NPC never
        // keeps the issued mace.
        try {
            blow(entity);
        } finally {
            NpcHands.giveBack(entity);
        }
    }

    private void blow(LivingEntity entity) {
        // Damage, particles and sounds are only applied on the server, and a dead user deals no
        // blow.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) return;
        // The form and the held item are checked again at the key tick, since either can change
        // during the pose. A failure costs only the short cooldown.
        if (!RakoHelper.isHeavy(entity) || !RakoHelper.holdsBlunt(entity)) {
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // This may be null, and then the blow lands in the air ahead and only the ring deals
        // damage.
        LivingEntity aimed = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        Vec3 facing = AkumaAim.facing(entity);
        // With no target, the impact point lies half the user's width plus the scaled half reach
        // ahead. For example, a width of 0.6 and an unscaled 1.5 put it 1.8 blocks ahead.
        Vec3 origin = aimed != null
                ? aimed.m_20182_()
                : entity.m_20182_().m_82549_(facing.m_82490_(entity.m_20205_() / 2.0 + SizeRule.reach(entity, INSTANCE.get(), REACH * 0.5)));

        if (aimed != null) {
            AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, aimed, AkumaAbilityHelper.scaledDamage(DAMAGE));
        }

        // The shock ring — everyone within the (size-scaled) radius but the one it hit.
        double radius = SizeRule.reach(entity, INSTANCE.get(), RING);
        // The box reaches radius sideways and 1 block up and down. The squared-distance test then
        // trims it to a sphere: a radius of 2 keeps entities within 4 squared. The aimed target is
        // left out so it is not hit twice.
        for (LivingEntity near : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class, new AABB(origin, origin).m_82377_(radius, 1.0, radius), t -> t != aimed && t.m_20182_().m_82557_(origin) <= radius * radius && AkumaAim.mayFight(entity, t, INSTANCE.get())))) {
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, near, AkumaAbilityHelper.scaledDamage(RING_DAMAGE))) {
                // Only the horizontal offset from the impact point is used, so the shove never
                // points down.
                Vec3 push = near.m_20182_().m_82546_(origin).m_82542_(1.0, 0.0, 1.0);
                // An entity standing almost exactly on the impact point has no usable direction
                // (length squared under 0.0001), so it is pushed along the user's facing instead.
                AkumaMotion.shoveAlong(near, push.m_82556_() < 1.0E-4 ? facing : push.m_82541_(), PUSH, LIFT);
            }
        }

        RakoFx.impact(level, origin, radius);
        level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 0.6F);
        level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.4F, 1.4F);
        // The full cooldown starts only after a completed blow. Early returns above leave only the
        // short one.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
