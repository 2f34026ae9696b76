// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.entities.WantedPosterData (plain: who a wanted poster shows, read from and written to its tag).
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;

public class WantedPosterData {
    @Nullable
    private UUID ownerUuid;
    @Nullable
    private String ownerName;
    private long bounty;

    public WantedPosterData(@Nullable UUID ownerUuid, @Nullable String ownerName, long bounty) {
        this.ownerUuid = ownerUuid;
        this.ownerName = ownerName;
        this.bounty = bounty;
    }

    public static WantedPosterData from(CompoundTag nbt) {
        UUID uuid = nbt.m_128403_("UUID") ? nbt.m_128342_("UUID") : null;
        String name = nbt.m_128441_("Name") ? nbt.m_128461_("Name") : null;
        return new WantedPosterData(uuid, name, nbt.m_128454_("Bounty"));
    }

    public CompoundTag save() {
        CompoundTag nbt = new CompoundTag();
        if (this.ownerUuid != null) {
            nbt.m_128362_("UUID", this.ownerUuid);
        }
        if (this.ownerName != null) {
            nbt.m_128359_("Name", this.ownerName);
        }
        nbt.m_128356_("Bounty", this.bounty);
        return nbt;
    }

    @Nullable
    public UUID getOwnerUuid() {
        return this.ownerUuid;
    }

    @Nullable
    public String getOwnerName() {
        return this.ownerName;
    }

    /** The profile kept for an offline owner: their id and name. */
    public Optional<GameProfile> getOwnerProfile() {
        return this.ownerUuid == null || this.ownerName == null ? Optional.empty() : Optional.of(new GameProfile(this.ownerUuid, this.ownerName));
    }
}
