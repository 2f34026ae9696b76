// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (plain: the damage type tag keys).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268738_ = m_269268_("bypasses_invulnerability");
    TagKey<DamageType> f_268490_ = m_269268_("bypasses_armor");
    TagKey<DamageType> f_268437_ = m_269268_("bypasses_effects");
    TagKey<DamageType> f_268630_ = m_269268_("bypasses_resistance");
    TagKey<DamageType> f_268745_ = m_269268_("is_fire");
    TagKey<DamageType> f_268524_ = m_269268_("is_projectile");
    TagKey<DamageType> f_268415_ = m_269268_("is_explosion");
    TagKey<DamageType> f_268549_ = m_269268_("is_fall");
    TagKey<DamageType> f_268419_ = m_269268_("is_freezing");
    TagKey<DamageType> f_268725_ = m_269268_("is_lightning");
    TagKey<DamageType> f_268731_ = m_269268_("witch_resistant_to");

    private static TagKey<DamageType> m_269268_(String name) {
        return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name));
    }
}
