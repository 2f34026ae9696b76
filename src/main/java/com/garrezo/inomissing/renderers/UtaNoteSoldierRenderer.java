/*
 * Renders the note soldier as a mob with a slim or fat humanoid model, and as a shard cloud during
 * its transitions. cloud works out the cloud's grow and spread values from the tick age and the
 * scatteredAt and reformedAt ticks, and whole tells when the solid body is shown. Before each base
 * render, the base renderer's model field is swapped to the model that matches the soldier. Both
 * culling and rendering rely on cloud and whole, so a soldier that is neither whole nor in a cloud
 * phase is skipped entirely.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.client.UtaShardsDrawing;
import com.garrezo.inomissing.entities.UtaNoteSoldierEntity;
import com.garrezo.inomissing.models.entities.UtaNoteSoldierFatModel;
import com.garrezo.inomissing.models.entities.UtaNoteSoldierSlimModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The note soldier, drawn with the slim or the fat model, and as a shard cloud
 * while it forms, scatters or reforms.
 */
public class UtaNoteSoldierRenderer extends MobRenderer<UtaNoteSoldierEntity, HumanoidModel<UtaNoteSoldierEntity>> {
    private static final ResourceLocation SLIM = new ResourceLocation("inomissing", "textures/models/entities/uta_note_soldier_slim.png");
    private static final ResourceLocation FAT = new ResourceLocation("inomissing", "textures/models/entities/uta_note_soldier_fat.png");
    /**
     * Extra size of the fat body, applied both in the scale step and to the cloud's height.
     */
    private static final float FAT_SCALE = 1.3f;
    private final UtaNoteSoldierSlimModel<UtaNoteSoldierEntity> slim;
    private final UtaNoteSoldierFatModel<UtaNoteSoldierEntity> fat;

    public UtaNoteSoldierRenderer(EntityRendererProvider.Context context) {
        super(context, new UtaNoteSoldierSlimModel<>(context.m_174023_(UtaNoteSoldierSlimModel.LAYER_LOCATION)), 0.4f);
        // The slim model is the one passed to the base constructor, so the cast recovers it for
        // direct field access.
        this.slim = (UtaNoteSoldierSlimModel<UtaNoteSoldierEntity>) this.f_115290_;
        this.fat = new UtaNoteSoldierFatModel<>(context.m_174023_(UtaNoteSoldierFatModel.LAYER_LOCATION));
    }

    /**
     * The two shard cloud parameters for the current moment, or null when no
     * cloud is drawn.
     */
    private static float[] cloud(UtaNoteSoldierEntity soldier, float partialTick) {
        float age = soldier.f_19797_ + partialTick;
        if (soldier.isScattered()) {
            // Scatters over 8 ticks, then after 52 ticks gathers back over 8 ticks.
            float running = age - soldier.scatteredAt;
            float over = running - 52f;
            // Example with scatteredAt 100: at age 104 this returns {1, 0.5}, still spreading; at
            // 156, over is 4 and it returns {0.5, 0}, the cloud growing back in unspread.
            return over > 0f ? new float[] {Math.min(1f, over / 8f), 0f}
                    : new float[] {1f, Math.min(1f, running / 8f)};
        }
        // During the first 14 ticks the cloud grows in from tick 6 to tick 14 without spreading;
        // before tick 6, grow is 0.
        if (age < 14) {
            return new float[] {Mth.m_14036_((age - 6f) / 8f, 0f, 1f), 0f};
        }
        // um is the number of ticks since the later of tick 14 and the last reform. The cloud
        // spreads away over 6 ticks, so 3 ticks after a reform gives {1, 0.5}, and from 6 ticks on
        // no cloud is drawn.
        float um = Math.min(age - 14f, age - soldier.reformedAt);
        return um < 6f ? new float[] {1f, um / 6f} : null;
    }

    private static boolean whole(UtaNoteSoldierEntity soldier) {
        // The body shows from tick 14 on, the same tick at which the opening grow phase in cloud
        // ends, unless the soldier is scattered.
        return !soldier.isScattered() && soldier.f_19797_ >= 14;
    }

    @Override
    public boolean m_5523_(UtaNoteSoldierEntity entity, Frustum frustum, double cx, double cy, double cz) {
        // The cloud state is checked with partial tick 0, and the base frustum test runs only when
        // something would be drawn.
        return (whole(entity) || cloud(entity, 0f) != null) && super.m_5523_(entity, frustum, cx, cy, cz);
    }

    @Override
    public void m_7392_(UtaNoteSoldierEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource sources, int light) {
        float[] phase = cloud(entity, partialTick);
        if (phase != null) {
            // The cloud's height follows the hitbox height, scaled up for the fat soldier, and it
            // faces along the renderer's yaw argument.
            UtaShardsDrawing.draw(pose, sources, light,
                    (entity.isFat() ? FAT_SCALE : 1f) * entity.m_20206_(), yaw,
                    phase[0], phase[1], entity.f_19797_ + partialTick);
        }
        if (!whole(entity)) {
            return;
        }

        // The aim input rises from 0 to 1 over the first 6 aiming ticks, so aiming 3 gives 0.5.
        if (entity.isFat()) {
            this.fat.aim = Mth.m_14036_(entity.aiming() / 6f, 0f, 1f);
            this.fat.fly = 0f;
            this.f_115290_ = this.fat;
        } else {
            this.slim.charge = 0f;
            this.f_115290_ = this.slim;
        }
        super.m_7392_(entity, yaw, partialTick, pose, sources, light);
    }

    @Override
    protected void m_7546_(UtaNoteSoldierEntity entity, PoseStack pose, float partialTick) {
        if (entity.isFat()) {
            // Runs in the base renderer's scale step, after the model flip is set up, so the fat
            // body is drawn 1.3 times larger.
            pose.m_85841_(FAT_SCALE, FAT_SCALE, FAT_SCALE);
        }
    }

    @Override
    public ResourceLocation m_5478_(UtaNoteSoldierEntity entity) {
        return entity.isFat() ? FAT : SLIM;
    }
}
