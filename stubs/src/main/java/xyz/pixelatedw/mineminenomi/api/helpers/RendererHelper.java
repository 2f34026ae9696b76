// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper (plain: finds and resets model parts; draws nothing).
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.HumanoidArm;

public class RendererHelper {

    /** Puts every part of the model back to the pose it was built with. */
    public static void resetModelToDefaultPivots(Model model) {
        for (ModelPart part : allParts(model)) {
            part.m_233569_();
        }
    }

    /** The arm of that side and, on a player model, its sleeve. */
    public static List<ModelPart> getArmPartsFrom(Model model, HumanoidArm side) {
        List<ModelPart> parts = new ArrayList<>();
        if (model instanceof HumanoidModel<?> humanoid) {
            parts.add(side == HumanoidArm.RIGHT ? humanoid.f_102811_ : humanoid.f_102812_);
        }
        if (model instanceof PlayerModel<?> player) {
            parts.add(side == HumanoidArm.RIGHT ? player.f_103375_ : player.f_103374_);
        }
        return parts;
    }

    /** The leg of that side and, on a player model, its trouser layer. */
    public static List<ModelPart> getLegPartsFrom(Model model, HumanoidArm side) {
        List<ModelPart> parts = new ArrayList<>();
        if (model instanceof HumanoidModel<?> humanoid) {
            parts.add(side == HumanoidArm.RIGHT ? humanoid.f_102813_ : humanoid.f_102814_);
        }
        if (model instanceof PlayerModel<?> player) {
            parts.add(side == HumanoidArm.RIGHT ? player.f_103377_ : player.f_103376_);
        }
        return parts;
    }

    /** Text with a border around it; nothing is drawn by the stand-in. */
    public static void drawStringWithBorder(Font font, PoseStack poseStack, MultiBufferSource buffer, FormattedCharSequence text, int x, int y, int color, int borderColor) {
    }

    /** Draws {@code text} with a dark border on the GUI; the stand-in draws nothing. */
    public static void drawStringWithBorder(Font font, GuiGraphics graphics, String text, int x, int y, int color) {
    }

    private static Set<ModelPart> allParts(Model model) {
        Set<ModelPart> parts = new LinkedHashSet<>();
        if (model instanceof HierarchicalModel<?> hierarchical) {
            hierarchical.m_142109_().m_171331_().forEach(parts::add);
        }
        for (Class<?> type = model.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() != ModelPart.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object part = field.get(model);
                    if (part instanceof ModelPart modelPart) {
                        modelPart.m_171331_().forEach(parts::add);
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // A part that cannot be read is left as it is.
                }
            }
        }
        return parts;
    }
}
