// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer (plain: poses the armour model of each armour piece worn, as its renderer's model stands, and hands it on; draws nothing).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A f_117071_;
    private final A f_117072_;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel) {
        super(renderer);
        this.f_117071_ = innerModel;
        this.f_117072_ = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.m_117118_(poseStack, buffer, entity, EquipmentSlot.CHEST, packedLight, this.m_117078_(EquipmentSlot.CHEST));
        this.m_117118_(poseStack, buffer, entity, EquipmentSlot.LEGS, packedLight, this.m_117078_(EquipmentSlot.LEGS));
        this.m_117118_(poseStack, buffer, entity, EquipmentSlot.FEET, packedLight, this.m_117078_(EquipmentSlot.FEET));
        this.m_117118_(poseStack, buffer, entity, EquipmentSlot.HEAD, packedLight, this.m_117078_(EquipmentSlot.HEAD));
    }

    private void m_117118_(PoseStack poseStack, MultiBufferSource buffer, T entity, EquipmentSlot slot, int packedLight, A armorModel) {
        ItemStack stack = entity.m_6844_(slot);
        if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot) {
            return;
        }
        this.m_117386_().m_102872_(armorModel);
        this.m_117125_(armorModel, slot);
        // the base mod's addition (its mixin): the wearer's forms fit the armour to their bodies
        xyz.pixelatedw.mineminenomi.handlers.client.MorphRenderHandler.fitArmor(entity, armorModel, slot);
        Model model = ForgeHooksClient.getArmorModel(entity, stack, slot, armorModel);
        // Draws one untinted pass; Minecraft also tints dyeable leather, adds its overlay pass and
        // armour trims, and draws the enchantment glint.
        model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110431_(this.getArmorResource(entity, stack, slot))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /** Forge's: the item's own armour texture, else the material's (its name may carry a namespace). */
    public ResourceLocation getArmorResource(T entity, ItemStack stack, EquipmentSlot slot) {
        // Passes a null type and keeps no texture cache, unlike Forge, which also resolves the
        // overlay texture and caches results.
        String own = stack.m_41720_().getArmorTexture(stack, entity, slot, null);
        if (own != null) {
            return new ResourceLocation(own);
        }
        String name = ((ArmorItem) stack.m_41720_()).m_40401_().m_6082_();
        int colon = name.indexOf(':');
        return new ResourceLocation(colon < 0 ? "minecraft" : name.substring(0, colon),
                "textures/models/armor/" + name.substring(colon + 1) + "_layer_" + (this.m_117128_(slot) ? 2 : 1) + ".png");
    }

    protected void m_117125_(A model, EquipmentSlot slot) {
        model.m_8009_(false);
        switch (slot) {
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
                model.f_102809_.f_104207_ = true;
            }
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
            }
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            default -> {
            }
        }
    }

    private A m_117078_(EquipmentSlot slot) {
        return this.m_117128_(slot) ? this.f_117071_ : this.f_117072_;
    }

    private boolean m_117128_(EquipmentSlot slot) {
        return slot == EquipmentSlot.LEGS;
    }
}
