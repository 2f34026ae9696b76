/*
 * Builds a one-health decoy that copies a player's position, facing, every equipment slot and
 * active devil-fruit morphs. It ends in a burst of Kyubi fire and a sound when it fades or is
 * struck down. Morphs travel as a synced string of registry keys: the server writes it in leave,
 * and each side rebuilds its morph list from that string whenever it changes.
 */
package com.garrezo.inomissing.entities;

import com.garrezo.akumalib.api.entities.DecoyEntity;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * A decoy copying a player's position, gear and active morphs, which bursts into
 * Kyubi fire when it goes away.
 */
public class KyubiDecoyEntity extends DecoyEntity {
    private static final float HEALTH = 1.0F;
    private static final EntityDataAccessor<String> FORMS = SynchedEntityData.m_135353_(KyubiDecoyEntity.class, EntityDataSerializers.f_135030_);

    public KyubiDecoyEntity(EntityType<? extends KyubiDecoyEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return DecoyEntity.createDecoyAttributes(HEALTH);
    }

    /**
     * Stands as {@code player}'s image and takes the gear they stood in
     */
    public void leave(Player player, int duration) {
        this.standFor(player, player.m_20182_(), player.m_146908_(), duration);

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Each item is copied so the decoy holds its own stacks, and a drop chance of 0 keeps
            // it from dropping that gear.
            this.m_8061_(slot, player.m_6844_(slot).m_41777_());
            this.m_21409_(slot, 0F);
        }

        // The active morphs are synced as space-separated registry keys so that
        // takeForms can rebuild them on both sides.
        String forms = DevilFruitCapability.get(player)
                .map(df -> df.getActiveMorphs().stream()
                        .map(form -> WyRegistry.MORPHS.get().getKey(form))
                        .filter(Objects::nonNull)
                        .map(ResourceLocation::toString)
                        .collect(Collectors.joining(" ")))
                .orElse("");
        // The synced string carries the keys to clients, while takeForms applies them on this side
        // at once.
        this.f_19804_.m_135381_(FORMS, forms);
        this.takeForms(forms);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FORMS, "");
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);

        if (FORMS.equals(accessor))
            this.takeForms(this.f_19804_.m_135370_(FORMS));
    }

    private void takeForms(String forms) {
        DevilFruitCapability.get(this).ifPresent(df -> {
            // Clearing first makes the morph list match the string exactly, so calling this again
            // never stacks duplicate morphs.
            df.clearMorphs();

            for (String path : forms.split(" ")) {
                // Empty pieces are skipped before any lookup, and the null check drops keys the
                // registry returns nothing for.
                MorphInfo morph = path.isEmpty() ? null
                        : WyRegistry.MORPHS.get().getValue(new ResourceLocation(path));

                if (morph != null)
                    df.addMorph(morph);
            }
        });
    }

    protected void fade(ServerLevel level) {
        dissipate(level);
    }

    protected void struckDown(ServerLevel level) {
        dissipate(level);
    }

    private void dissipate(ServerLevel level) {
        // The burst is centred one block above the feet, nearer the middle of the body.
        Vec3 at = this.m_20182_().m_82520_(0D, 1D, 0D);

        ParticleBursts.burst(level, MissingParticles.KYUBI_FIRE, at.f_82479_, at.f_82480_, at.f_82481_,
                24, 0.3D, 0.6D, 0.3D, 0.04D);
        level.m_5594_(null, this.m_20183_(), SoundEvents.f_12404_, SoundSource.PLAYERS, 1.2F, 1.0F);

        // Both fade and struckDown end here, so the particles and sound play before the decoy is
        // discarded.
        this.m_146870_();
    }

    @Override
    public boolean m_142391_() {
        // Counts for saving only while not yet added to the world and not reported by
        // TransientEntity.arrives.
        return !this.isAddedToWorld() && !TransientEntity.arrives(this) && super.m_142391_();
    }

    @Override
    public boolean m_20086_(CompoundTag tag) {
        // Writes its data only once it has been added to the world, and then only if the base save
        // succeeds.
        return this.isAddedToWorld() && super.m_20086_(tag);
    }
}
