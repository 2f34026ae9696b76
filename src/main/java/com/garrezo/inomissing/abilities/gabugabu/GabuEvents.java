package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Misc Gabu-Gabu no Mi glue: aliases for the kit's renamed ability ids, and the
 * drunkenness hooks that make drunk users miss, dose targets and sober up.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class GabuEvents {

    private GabuEvents() {
    }

    /**
     * Maps the kit's old ability ids onto the renamed ones so data saved under the old ids still resolves.
     */
    public static void aliasFirstKit(RegisterEvent event) {
        // Aliases go only on the abilities registry, and only when it is a Forge registry that can
        // hold aliases.
        if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                && event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "gabu_drunk"),
                    new ResourceLocation("inomissing", "gabu_suiken"));
            registry.addAlias(new ResourceLocation("inomissing", "gabu_liquor_spray"),
                    new ResourceLocation("inomissing", "gabu_sake_shibuki"));
            registry.addAlias(new ResourceLocation("inomissing", "gabu_burning_gulp"),
                    new ResourceLocation("inomissing", "gabu_shuki"));
        }
    }

    /** Drunk users sometimes miss their direct attacks. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        var source = event.getSource();
        // Only direct hits count: the attacker must be the direct entity, which leaves out
        // projectiles and indirect damage.
        if (source.m_7639_() instanceof LivingEntity entity && source.m_7640_() == entity
                && !entity.m_9236_().m_5776_() && Drunkenness.astray(entity)) {
            // Cancelling the attack makes the miss cost the target nothing, and a sound tells the
            // attacker that it missed.
            event.setCanceled(true);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12315_, SoundSource.PLAYERS, 1.0F,
                    0.8F);
        }
    }

    /**
     * Just like the attack sway, this makes projectiles fired by drunk owners fly off in a random
     * horizontal direction.
     */
    @SubscribeEvent
    public static void onShot(EntityJoinLevelEvent event) {
        // Projectiles reloaded from disk or spawned on the client are ignored, so only newly fired
        // shots get turned.
        if (event.loadedFromDisk() || event.getLevel().m_5776_())
            return;
        if (event.getEntity() instanceof Projectile projectile
                && projectile.m_19749_() instanceof LivingEntity entity && Drunkenness.astray(entity)) {
            var velocity = projectile.m_20184_();
            // Yaw turns by a random angle in [-ASTRAY_SHOT, ASTRAY_SHOT]; the vertical component
            // is left as it was.
            var astray = velocity.m_82524_((entity.m_217043_().m_188501_() * 2.0F - 1.0F) * ASTRAY_SHOT);
            // The speed is kept and the inaccuracy is zero, so only the direction changes.
            projectile.m_6686_(astray.f_82479_, astray.f_82480_, astray.f_82481_, (float) velocity.m_82553_(), 0.0F);
        }
    }

    /** Getting hit wakes an unconscious drunk. */
    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        var entity = event.getEntity();
        // Zero or negative damage neither wakes the entity nor doses it.
        if (entity.m_9236_().m_5776_() || event.getAmount() <= 0)
            return;
        // Waking comes before dosing, so a sleeper hit back up to FULL can pass out again straight
        // away.
        Drunkenness.wake(entity);
        // Bare-handed melee hits from an active Suiken user make the target drunk
        var source = event.getSource();
        // The attacker's main hand must be empty and the damage must be one of the two listed
        // melee damage types.
        if (source.m_7639_() instanceof LivingEntity attacker
                && source.m_7640_() == attacker && attacker.m_21205_().m_41619_()
                && (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_))
                && SuikenAbility.isOn(attacker)) {
            // Each qualifying punch adds 5 points, which dose caps at FULL.
            Drunkenness.dose(entity, 5);
            if (entity.m_9236_() instanceof ServerLevel server)
                GabuHelper.splash(server, entity.m_20191_().m_82399_(), 5, 0.25);
        }
    }

    /** When the drunk effect runs out, the entity sobers up on the next tick. */
    @SubscribeEvent
    public static void onSober(MobEffectEvent.Expired event) {
        var entity = event.getEntity();
        // The null check is needed because the expired event may carry no effect instance.
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() == MissingEffects.GABU_DRUNK.get()
                && !entity.m_9236_().m_5776_())
            AkumaTickQueue.run(() -> Drunkenness.soberUp(entity));
    }

    /**
     * Largest yaw deviation, in radians, given to a drunk owner's projectile.
     */
    private static final float ASTRAY_SHOT = 0.43633232F;
}
