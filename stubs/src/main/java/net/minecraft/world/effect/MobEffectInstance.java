// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (plain: an effect with its duration and amplifier, ticked by its entity).
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int f_267414_ = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;
    @Nullable
    private MobEffectInstance hiddenEffect;
    private List<ItemStack> curativeItems;

    public MobEffectInstance(MobEffect effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible, showIcon, null);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon, @Nullable MobEffectInstance hiddenEffect) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
        this.hiddenEffect = hiddenEffect;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this.effect = other.effect;
        this.setDetailsFrom(other);
    }

    void setDetailsFrom(MobEffectInstance other) {
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.ambient = other.ambient;
        this.visible = other.visible;
        this.showIcon = other.showIcon;
        this.curativeItems = other.curativeItems == null ? null : new ArrayList<>(other.curativeItems);
    }

    public boolean m_19558_(MobEffectInstance other) {
        if (this.effect != other.effect) {
            return false;
        }
        boolean changed = false;
        if (other.amplifier > this.amplifier) {
            // This stores the current effect as hidden when it is shorter than the stronger
            // incoming one, while Minecraft stores it when the incoming one is shorter, so that
            // the weaker, longer effect resumes later.
            if (this.isShorterDurationThan(other)) {
                MobEffectInstance hidden = this.hiddenEffect;
                this.hiddenEffect = new MobEffectInstance(this);
                this.hiddenEffect.hiddenEffect = hidden;
            }
            this.amplifier = other.amplifier;
            this.duration = other.duration;
            changed = true;
        } else if (this.isShorterDurationThan(other)) {
            if (other.amplifier == this.amplifier) {
                this.duration = other.duration;
                changed = true;
            } else if (this.hiddenEffect == null) {
                this.hiddenEffect = new MobEffectInstance(other);
            } else {
                this.hiddenEffect.m_19558_(other);
            }
        }
        if (!other.ambient && this.ambient || changed) {
            this.ambient = other.ambient;
            changed = true;
        }
        if (other.visible != this.visible) {
            this.visible = other.visible;
            changed = true;
        }
        if (other.showIcon != this.showIcon) {
            this.showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    private boolean isShorterDurationThan(MobEffectInstance other) {
        return !this.m_267577_() && (this.duration < other.duration || other.m_267577_());
    }

    public MobEffect m_19544_() {
        return this.effect;
    }

    public int m_19557_() {
        return this.duration;
    }

    public int m_19564_() {
        return this.amplifier;
    }

    public boolean m_19571_() {
        return this.ambient;
    }

    public boolean m_19572_() {
        return this.visible;
    }

    public boolean m_19575_() {
        return this.showIcon;
    }

    public boolean m_267577_() {
        return this.duration == f_267414_;
    }

    private boolean hasRemainingDuration() {
        return this.m_267577_() || this.duration > 0;
    }

    public boolean m_19552_(LivingEntity entity, Runnable onExpireUpdate) {
        if (this.hasRemainingDuration()) {
            int ticks = this.m_267577_() ? entity.f_19797_ : this.duration;
            if (this.effect.m_6584_(ticks, this.amplifier)) {
                this.effect.m_6742_(entity, this.amplifier);
            }
            if (!this.m_267577_()) {
                --this.duration;
            }
            if (this.duration == 0 && this.hiddenEffect != null) {
                this.setDetailsFrom(this.hiddenEffect);
                this.hiddenEffect = this.hiddenEffect.hiddenEffect;
                onExpireUpdate.run();
            }
        }
        return this.hasRemainingDuration();
    }

    public String m_19576_() {
        return this.effect.m_19481_();
    }

    public net.minecraft.nbt.CompoundTag m_19555_(net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this.effect);
        // Only the Forge id is written here, while Minecraft with Forge also writes the numeric Id
        // byte and the curative item list.
        tag.m_128359_("forge:id", key == null ? "" : key.toString());
        tag.m_128344_("Amplifier", (byte) this.amplifier);
        tag.m_128405_("Duration", this.duration);
        tag.m_128379_("Ambient", this.ambient);
        tag.m_128379_("ShowParticles", this.visible);
        tag.m_128379_("ShowIcon", this.showIcon);
        if (this.hiddenEffect != null) {
            tag.m_128365_("HiddenEffect", this.hiddenEffect.m_19555_(new net.minecraft.nbt.CompoundTag()));
        }
        return tag;
    }

    @Nullable
    public static MobEffectInstance m_19560_(net.minecraft.nbt.CompoundTag tag) {
        // Only forge:id is read here, so a tag that carries just the numeric Id gives null, while
        // Minecraft falls back to that Id; curative items are not read back either.
        net.minecraft.resources.ResourceLocation key = net.minecraft.resources.ResourceLocation.m_135820_(tag.m_128461_("forge:id"));
        MobEffect effect = key == null ? null : net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getValue(key);
        if (effect == null) {
            return null;
        }
        MobEffectInstance hidden = tag.m_128425_("HiddenEffect", 10) ? m_19560_(tag.m_128469_("HiddenEffect")) : null;
        boolean visible = !tag.m_128425_("ShowParticles", 1) || tag.m_128471_("ShowParticles");
        boolean showIcon = tag.m_128425_("ShowIcon", 1) ? tag.m_128471_("ShowIcon") : visible;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128445_("Amplifier"), tag.m_128471_("Ambient"), visible, showIcon, hidden);
    }

    // Forge
    public List<ItemStack> getCurativeItems() {
        if (this.curativeItems == null) {
            this.curativeItems = this.effect.getCurativeItems();
        }
        return this.curativeItems;
    }

    @Override
    public String toString() {
        // This always adds the x part and never the particle or icon flags, while Minecraft leaves
        // out the x part for amplifier 0 and appends Particles: false and Show Icon: false when
        // those are off.
        return this.m_19576_() + " x " + (this.amplifier + 1) + ", Duration: " + (this.m_267577_() ? "infinite" : this.duration);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MobEffectInstance other && this.duration == other.duration && this.amplifier == other.amplifier && this.ambient == other.ambient && this.effect.equals(other.effect);
    }

    @Override
    public int hashCode() {
        int h = this.effect.hashCode();
        h = 31 * h + this.duration;
        h = 31 * h + this.amplifier;
        return 31 * h + (this.ambient ? 1 : 0);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        boolean bothLong = this.duration > 32147 && other.duration > 32147;
        if ((!this.ambient || !other.ambient) && !bothLong) {
            if (this.ambient != other.ambient) {
                return this.ambient ? 1 : -1;
            }
            if (this.duration != other.duration) {
                return Integer.compare(this.duration, other.duration);
            }
        }
        return Integer.compare(this.effect.getSortOrder(this), other.effect.getSortOrder(other));
    }
}
