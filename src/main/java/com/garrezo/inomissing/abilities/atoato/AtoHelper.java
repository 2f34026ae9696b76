package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.entities.AtoMosaicEntity;
import com.garrezo.inomissing.entities.AtoSculptureEntity;
import com.garrezo.inomissing.entities.MuralEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/** Shared helpers for the Ato Ato no Mi fruit: turning entities into Arts and
 *  restoring everything a user made. */
public final class AtoHelper {
    /** How long a fresh transformation lasts: 30 seconds. */
    public static final int ART_TICKS = 600;

    /** Owner UUID → every entity turned into an Art by that owner. Resolved by scanning
     *  each level when restoring. */
    private static final ServerScopedMap<UUID, List<UUID>> ART = ServerScopedMap.create();

    /** Amount passed to the smoke bursts when an Art ends. */
    public static final int SMOKE = 8;

    /**
     * This is built once, when the class loads.
     */
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private AtoHelper() {}

    /** A description line showing the duration of a move in seconds. */
    public static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        // Integer division turns ticks into seconds and drops the remainder, so 600 becomes 30 and
        // 39 becomes 1.
        return (entity, ability) -> new AbilityStat.Builder(STAT_TIME, ticks / 20)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /** Ato paint particle of the given colour and size. */
    public static SimpleParticleData paint(Vector3f color, float size) {
        return new SimpleParticleData(MissingParticles.ATO_PAINT.get())
                .setColor(color.x(), color.y(), color.z()).setSize(size).setLife(20);
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity counts as having no fruit.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.ATO_ATO_NO_MI.getId());
    }

    /** Gives {@code target} the Art effect for {@code duration} ticks and records it under
     *  {@code caster} so {@link #restore} can undo it. */
    public static void makeArt(LivingEntity caster, LivingEntity target, int duration) {
        // The amplifier is 0 and the flags are false, true, true, which means a non-ambient effect
        // with particles and an icon.
        target.m_7292_(new MobEffectInstance(MissingEffects.ART.get(), duration, 0, false, true, true));

        // The list is created the first time a caster makes an Art, and the contains check keeps
        // each target UUID only once.
        List<UUID> owned = ART.computeIfAbsent(caster.m_20148_(), uuid -> new ArrayList<>());
        // Reapplying the effect to a target that is already recorded refreshes its duration
        // without adding a duplicate entry.
        if (!owned.contains(target.m_20148_()))
            owned.add(target.m_20148_());
    }

    /** Ends every Art, mural, mosaic and sculpture the entity made and undoes its Galeria
     *  ability. Returns how many things were restored. */
    public static int restore(LivingEntity entity) {
        // On the client nothing is restored and 0 is returned.
        if (!(entity.m_9236_() instanceof ServerLevel sourceLevel))
            return 0;

        MinecraftServer server = sourceLevel.m_7654_();
        int strips = 0;

        // Entities turned into Arts by this owner, looked up in every level.
        List<UUID> points = ART.remove(entity.m_20148_());
        if (points != null) {
            for (UUID id : points) {
                // Every level is searched because the target may have changed dimension since it
                // was recorded.
                for (ServerLevel level : server.m_129785_()) {
                    if (level.m_8791_(id) instanceof LivingEntity stripped
                            && stripped.m_21023_(MissingEffects.ART.get())) {
                        // Removing the effect fires MobEffectEvent.Remove, which produces smoke
                        // for each restored target.
                        stripped.m_21195_(MissingEffects.ART.get());
                        // Only targets that were still an Art are counted; targets that are dead
                        // or whose effect has ended are skipped.
                        strips++;
                    }
                }
            }
        }

        // Murals, mosaics and sculptures owned by this entity. Collected first and released
        // afterwards, so the levels' entity lists are not changed while being iterated.
        List<Entity> owned = new ArrayList<>();
        for (ServerLevel level : server.m_129785_()) {
            for (Entity found : level.m_8583_()) {
                if ((found instanceof MuralEntity mural && entity.m_20148_().equals(mural.getOwnerId()))
                        || (found instanceof AtoMosaicEntity mosaic && entity.m_20148_().equals(mosaic.getOwnerId()))
                        || (found instanceof AtoSculptureEntity statue && entity.m_20148_().equals(statue.getOwnerId()))) {
                    owned.add(found);
                }
            }
        }
        for (Entity found : owned) {
            // The smoke runs before release, while the entity's position and size can still be
            // read.
            if (found.m_9236_() instanceof ServerLevel level) {
                AtoParticles.smoke(level, found.m_20182_().m_82520_(0, found.m_20206_() / 2, 0),
                        found.m_20205_(), AkumaSpawnSize.get(found), SMOKE);
            }
            if (found instanceof MuralEntity mural) {
                mural.release();
            } else if (found instanceof AtoMosaicEntity mosaic) {
                mosaic.release();
            } else if (found instanceof AtoSculptureEntity statue) {
                statue.release();
            }
            // Every owned mural, mosaic or sculpture adds one to the count.
            strips++;
        }

        // Undo the equipped Galeria ability, if any.
        boolean reverted = AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(AtoNoGaleriaAbility.INSTANCE.get()))
                .map(ability -> ability.undo(entity))
                .orElse(false);
        // A reverted Galeria ability counts as one more restored thing.
        if (reverted)
            strips++;

        return strips;
    }
}
