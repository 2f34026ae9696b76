package com.garrezo.inomissing.abilities.jarajara;

import com.garrezo.akumalib.api.races.AkumaBody;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the Jara Jara no Mi: the gigantea {@link AkumaBody} shape, the
 * chain material's effects on attacks and the particle/sound puffs.
 */
public final class JaraHelper {

    /**
     * ARGB colour with full alpha; 0xFF in the top byte.
     */
    public static final int TIGHT_RED = 0xFFE0342C;

    /**
     * Gigantea's silhouette: a broad chest, a plain waist and thick arms.
     */
    public static final AkumaBody.Shape GIGANTEA_BODY = AkumaBody.Shape.MAN
            .chest(3.0f, 1.5f)
            .waist(1.0f, 1.0f)
            .armsThick(1.8f, 1.8f);

    private JaraHelper() {
    }

    /**
     * Gives entities in the gigantea morph the gigantea body shape.
     */
    public static void register() {
        // Returning null leaves every entity outside the gigantea morph with its normal body.
        AkumaBody.declare(entity -> DevilFruitCapability.get(entity).flatMap(IDevilFruit::getCurrentMorph)
                .filter(morph -> morph == MissingMorphs.JARA_GIGANTEA.get())
                .map(morph -> GIGANTEA_BODY)
                .orElse(null));
    }

    public static boolean hasFruit(LivingEntity entity) {
        return AkumaDevilFruits.hasFruit(entity, MissingItems.JARA_JARA_NO_MI.getId());
    }

    /** The material chosen on the equipped Treasure Chain, steel by default. */
    public static JaraMaterial material(LivingEntity entity) {
        // Falls back to steel when there is no ability capability or Treasure Chain is not
        // equipped.
        return AbilityCapability.get(entity)
                .map(abilityData -> abilityData.getEquippedAbility(TreasureChainAbility.INSTANCE.get()))
                .map(TreasureChainAbility::getMaterial)
                .orElse(JaraMaterial.STEEL);
    }

    /**
     * Gold chains deal 25% more damage. Call where a Jara attack computes its hit,
     * before it is dealt.
     */
    public static float damage(LivingEntity entity, float amount) {
        // Gold multiplies by 1.25, e.g. a 10 damage hit becomes 12.5; every other material returns
        // the amount unchanged.
        return material(entity) == JaraMaterial.GOLD
                ? amount * JaraMaterial.GOLD_DAMAGE
                : amount;
    }

    /**
     * Diamond chains make the hit pierce. Call when a Jara fruit attack reaches a target.
     */
    public static void pierce(LivingEntity entity, DamageSource source, AbilityCore<?> ability) {
        if (material(entity) == JaraMaterial.DIAMOND) {
            // Half of the hit pierces, tied to the given ability so the handler can attribute it.
            IDamageSourceHandler.getHandler(source).addAbilityPiercing(JaraMaterial.DIAMOND_PIERCING, ability);
        }
    }

    /** The tone of the current chain material. */
    public static int color(LivingEntity entity) {
        return material(entity).color;
    }

    /** A glint particle shower in the current chain material's tone, at a position. */
    public static void sparks(ServerLevel level, LivingEntity entity, Vec3 pos, int count, double spread) {
        int color = material(entity).color;
        SimpleParticleData data = new SimpleParticleData(AkumaParticles.GLINT.get());
        // Splits the ARGB int into 0..1 red, green and blue; the alpha byte is ignored.
        data.setColor(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f)
                .setSize(0.9f).setLife(8);
        // Speed 0 keeps the particles where they spawn inside the spread box.
        level.m_8767_(data, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, 0.0);
    }

    /** Two chain sounds at the entity. */
    public static void jangle(LivingEntity entity, float pitch) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11745_, SoundSource.PLAYERS, 1.2f, pitch);
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_11746_, SoundSource.PLAYERS, 1.0f, pitch * 0.9f);
    }
}
