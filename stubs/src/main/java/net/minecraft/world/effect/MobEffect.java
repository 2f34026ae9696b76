// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (plain: a kind of effect, its attribute modifiers and its per-tick action).
package net.minecraft.world.effect;

import com.google.common.collect.Maps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = Maps.newHashMap();
    private final MobEffectCategory category;
    private final int color;
    @Nullable
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /**
     * Instant health always heals and instant damage always hurts here, while Minecraft swaps them
     * for entities with inverted heal and harm and also feeds players on saturation, which this
     * stub skips.
     */
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) {
                entity.m_5634_(1.0F);
            }
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
        } else if (this == MobEffects.f_19612_ && entity instanceof Player player) {
            player.m_36399_(0.005F * (amplifier + 1));
        } else if (this == MobEffects.f_19601_ || this == MobEffects.f_19602_) {
            boolean heals = this == MobEffects.f_19601_;
            if (heals) {
                entity.m_5634_(Math.max(4 << amplifier, 0));
            } else {
                entity.m_6469_(entity.m_269291_().m_269425_(), 6 << amplifier);
            }
        }
    }

    public void m_19461_(@Nullable Entity source, @Nullable Entity indirectSource, LivingEntity entity, int amplifier, double health) {
        if (this == MobEffects.f_19601_) {
            entity.m_5634_((float) (int) (health * (4 << amplifier) + 0.5D));
        } else if (this == MobEffects.f_19602_) {
            float damage = (float) (int) (health * (6 << amplifier) + 0.5D);
            if (source == null) {
                entity.m_6469_(entity.m_269291_().m_269425_(), damage);
            } else {
                entity.m_6469_(entity.m_269291_().m_269104_(source, indirectSource), damage);
            }
        } else {
            this.m_6742_(entity, amplifier);
        }
    }

    /**
     * Instant health and damage give false here, while Minecraft ticks them whenever the duration
     * is at least 1.
     */
    public boolean m_6584_(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) {
            interval = 50 >> amplifier;
        } else if (this == MobEffects.f_19614_) {
            interval = 25 >> amplifier;
        } else if (this == MobEffects.f_19615_) {
            interval = 40 >> amplifier;
        } else {
            return this == MobEffects.f_19612_;
        }
        return interval <= 0 || duration % interval == 0;
    }

    /**
     * Saturation gives false here but counts as instant in Minecraft.
     */
    public boolean m_8093_() {
        return this == MobEffects.f_19601_ || this == MobEffects.f_19602_;
    }

    protected String m_19480_() {
        if (this.descriptionId == null) {
            net.minecraft.resources.ResourceLocation key = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
            // An unregistered effect gives effect.unregistered here, while Minecraft gives
            // effect.unregistered_sadface.
            this.descriptionId = key == null ? "effect.unregistered" : "effect." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return this.descriptionId;
    }

    public String m_19481_() {
        return this.m_19480_();
    }

    public MobEffectCategory m_19483_() {
        return this.category;
    }

    public int m_19484_() {
        return this.color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        this.attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::m_19481_, amount, operation));
        return this;
    }

    /**
     * Removing health boost leaves health above the lowered maximum here, while Minecraft cuts
     * health back down to the maximum.
     */
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        if (this == MobEffects.f_19617_) {
            entity.m_7911_(entity.m_6103_() - (4 * (amplifier + 1)));
        }
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.m_22146_(entry.getKey());
            if (instance != null) {
                instance.m_22130_(entry.getValue());
            }
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        if (this == MobEffects.f_19617_) {
            entity.m_7911_(entity.m_6103_() + (4 * (amplifier + 1)));
        }
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = attributes.m_22146_(entry.getKey());
            if (instance != null) {
                AttributeModifier modifier = entry.getValue();
                instance.m_22130_(modifier);
                instance.m_22125_(new AttributeModifier(modifier.m_22209_(), this.m_19481_() + " " + amplifier, this.m_7048_(amplifier, modifier), modifier.m_22217_()));
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    // Forge (IForgeMobEffect)
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        items.add(new ItemStack(Items.f_42455_));
        return items;
    }

    public int getSortOrder(MobEffectInstance effect) {
        return this.m_19484_();
    }
}
