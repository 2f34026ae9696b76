// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (plain: makes the damage sources of a level's damage types).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registries) {
        this.damageTypes = registries.m_175515_(Registries.f_268580_);
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
    }

    /**
     * Each call builds a new DamageSource, while Minecraft builds the sources that carry no entity
     * once in its constructor and hands back that same object on every call.
     */
    private DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.damageTypes.m_246971_(key));
    }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.damageTypes.m_246971_(key), entity);
    }

    private DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(this.damageTypes.m_246971_(key), direct, causing);
    }

    public DamageSource m_269549_() {
        return this.source(DamageTypes.f_268468_);
    }

    public DamageSource m_269548_() {
        return this.source(key("lightning_bolt"));
    }

    public DamageSource m_269063_() {
        return this.source(DamageTypes.f_268722_);
    }

    public DamageSource m_268989_() {
        return this.source(DamageTypes.f_268671_);
    }

    public DamageSource m_269264_() {
        return this.source(key("generic"));
    }

    public DamageSource m_269341_() {
        return this.source(DamageTypes.f_268724_);
    }

    public DamageSource m_287172_() {
        return this.source(DamageTypes.f_286979_);
    }

    public DamageSource m_269425_() {
        return this.source(key("magic"));
    }

    public DamageSource m_269251_() {
        return this.source(key("wither"));
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return this.source(DamageTypes.f_268566_, mob);
    }

    public DamageSource m_269075_(Player player) {
        return this.source(DamageTypes.f_268464_, player);
    }

    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) {
        return this.source(key("indirect_magic"), direct, causing);
    }

    public DamageSource m_269299_(Entity projectile, @Nullable LivingEntity owner) {
        return this.source(key("mob_projectile"), projectile, owner);
    }

    public DamageSource m_269374_(Entity entity) {
        return this.source(DamageTypes.f_268440_, entity);
    }

    public DamageSource m_269036_(@Nullable Entity direct, @Nullable Entity causing) {
        return this.source(causing != null && direct != null ? key("player_explosion") : key("explosion"), direct, causing);
    }



    public DamageSource m_269418_(net.minecraft.world.entity.projectile.AbstractArrow arrow, @Nullable Entity owner) {
        return this.source(key("arrow"), arrow, owner);
    }
}
