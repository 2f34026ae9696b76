package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.api.morph.ExternalMorphs;
import com.garrezo.inomissing.abilities.manemane.ManeLook;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.init.MissingMorphs;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.api.events.ability.AbilityUseEvent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Server events for the bake-danuki abilities: the henge morphs, the leaf copy's slot, the
 * copied move's strength, the leaf look falling on a strike, and the umbrella turning shots.
 */
@Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BakeEvents {

    private BakeEvents() {
    }

    /** Keeps the umbrella and brush morphs on whoever wears that henge shape. */
    public static void register() {
        // The morph stays only while the equipped henge has that shape; the checks for each shape
        // are independent.
        ExternalMorphs.keep(MissingMorphs.BAKE_UMBRELLA, player -> wears(player, HengeAbility.Shape.UMBRELLA));
        ExternalMorphs.keep(MissingMorphs.BAKE_BRUSH, player -> wears(player, HengeAbility.Shape.BRUSH));
    }

    /** Whether the entity's equipped henge has the given shape. */
    private static boolean wears(LivingEntity entity, HengeAbility.Shape shape) {
        HengeAbility ability = henge(entity);
        return ability != null && ability.wears(shape);
    }

    /**
     * A non-player that arrives with a henge morph it no longer wears has that morph
     * switched off.
     */
    @SubscribeEvent
    public static void onArrives(EntityJoinLevelEvent event) {
        // Client copies of the level are skipped; morph state is changed on the server only.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity entity))
            return;

        // Players are left alone here; their morphs are kept through the register() predicates.
        if (entity instanceof Player)
            return;

        if (ExternalMorphs.has(entity, MissingMorphs.BAKE_UMBRELLA.get())
                && !wears(entity, HengeAbility.Shape.UMBRELLA))
            ExternalMorphs.apply(entity, MissingMorphs.BAKE_UMBRELLA.get(), false);
        if (ExternalMorphs.has(entity, MissingMorphs.BAKE_BRUSH.get())
                && !wears(entity, HengeAbility.Shape.BRUSH))
            ExternalMorphs.apply(entity, MissingMorphs.BAKE_BRUSH.get(), false);
    }

    // --------------------------------------------------------------------------
    //  The copy's use
    // --------------------------------------------------------------------------

    /** The first cast of the copy marks the swap as used. */
    @SubscribeEvent
    public static void onCast(AbilityUseEvent.Post event) {
        LivingEntity entity = event.getEntity();
        if (entity == null || entity.m_9236_().m_5776_())
            return;

        AttackLeafAbility.Swap swap = AttackLeafAbility.swapOf(entity);
        // Identity against the copy makes the cast of any other ability leave usedAt alone; only
        // the first cast is recorded, so the grace counts from it.
        if (swap != null && event.getAbility() == swap.copy() && swap.usedAt < 0)
            swap.usedAt = entity.m_9236_().m_46467_();
    }

    // --------------------------------------------------------------------------
    //  Handing the slot back
    // --------------------------------------------------------------------------

    /** Hands the slot back once the swap is over. */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_())
            return;

        AttackLeafAbility.Swap swap = AttackLeafAbility.swapOf(entity);
        // over() is checked every server tick for every living entity, and costs one map lookup
        // when there is no swap.
        if (swap != null && AttackLeafAbility.over(entity, swap))
            AttackLeafAbility.restore(entity);
    }

    /** A player leaving gets the leaf back. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // No side check here; restore returns at once if no swap is recorded.
        AttackLeafAbility.restore(event.getEntity());
    }

    /** A death hands the slot back too. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!event.getEntity().m_9236_().m_5776_())
            AttackLeafAbility.restore(event.getEntity());
    }

    // --------------------------------------------------------------------------
    //  The copied move, at the leaf's strength
    // --------------------------------------------------------------------------

    /**
     * Ability damage from a copied move is scaled to the copy's strength, and damage from a
     * bake clone to the clone's share.
     */
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (!(event.getSource() instanceof AbilityDamageSource source))
            return;
        // Damage with no living attacker or no ability core is left as it is.
        if (!(source.m_7639_() instanceof LivingEntity attacker) || source.getAbilityCore() == null)
            return;

        // The copy scaling comes first, then the clone share multiplies it, for example 10 damage,
        // POWER 0.7 and a share of 0.5 give 3.5.
        float amount = AttackLeafAbility.scaled(attacker, source.getAbilityCore(), event.getAmount());
        // A bake clone deals only its share.
        if (attacker instanceof BakeCloneEntity clone)
            amount *= clone.getShare();
        event.setAmount(amount);
    }

    // --------------------------------------------------------------------------
    //  Striking drops the leaf look
    // --------------------------------------------------------------------------

    /** Striking while wearing the leaf takes the look off. */
    @SubscribeEvent
    public static void onStrike(LivingAttackEvent event) {
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker))
            return;
        // Only a leaf look falls on a strike; other worn looks stay on.
        if (attacker.m_9236_().m_5776_() || !BakeSight.wearsLeaf(attacker))
            return;

        if (ManeLook.worn(attacker) != null)
            ManeLook.off(attacker);
    }

    // --------------------------------------------------------------------------
    //  The umbrella turns shots
    // --------------------------------------------------------------------------

    /**
     * While the henge is an umbrella, a projectile coming at the front is turned back
     * instead of hitting.
     */
    @SubscribeEvent
    public static void onShot(ProjectileImpactEvent event) {
        if (!(event.getRayTraceResult() instanceof EntityHitResult hit))
            return;
        if (!(hit.m_82443_() instanceof LivingEntity entity) || entity.m_9236_().m_5776_())
            return;

        HengeAbility henge = henge(entity);
        if (henge == null || !henge.isUmbrella())
            return;

        Projectile projectile = event.getProjectile();
        Vec3 flight = projectile.m_20184_();
        // The look vector is flattened to the horizontal, so looking straight up or down leaves
        // almost no length and no front.
        Vec3 facing = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);

        // Without a flight direction or a level facing there is no front to compare.
        if (flight.m_82556_() < 1.0E-4 || facing.m_82556_() < 1.0E-4)
            return;

        // Only shots coming from ahead are turned back, slowed and lifted.
        if (flight.m_82541_().m_82526_(facing.m_82541_()) < -0.3) {
            event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
            // The velocity is reversed at 40% speed with 0.2 added upward; for example (1, 0, 0)
            // becomes (-0.4, 0.2, 0).
            projectile.m_20256_(flight.m_82490_(-0.4).m_82520_(0.0, 0.2, 0.0));
            // Marks the motion as changed so the new velocity is sent to clients.
            projectile.f_19864_ = true;
        }
    }

    // --------------------------------------------------------------------------
    //  Reading the body
    // --------------------------------------------------------------------------

    /** The henge ability the entity has equipped, or nothing. */
    @Nullable
    public static HengeAbility henge(LivingEntity entity) {
        return AbilityCapability.get(entity).map(data -> {
            // The first equipped henge found is returned; later ones are ignored.
            for (IAbility equipped : data.getEquippedAbilities()) {
                if (equipped instanceof HengeAbility henge)
                    return henge;
            }
            return null;
        }).orElse(null);
    }
}
