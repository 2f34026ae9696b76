package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.hirahira.HiraHelper;
import com.garrezo.inomissing.abilities.hirahira.SteelCapeAbility;
import com.garrezo.inomissing.entities.projectiles.IronBallProjectile;
import com.garrezo.inomissing.models.projectiles.HiraSteelCapeModel;
import com.garrezo.inomissing.models.projectiles.HiraSteelUmbrellaModel;
import com.garrezo.inomissing.util.Awakened;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the raised steel cape and the umbrella over entities whose iron balls
 * are falling, and takes a worn cape off for the render while the steel cape
 * is raised.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class HiraLayers {

    private static final ResourceLocation CAPE_TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/hira_steel_cape.png");

    private static final ResourceLocation UMBRELLA_TEXTURE = new ResourceLocation(
            "inomissing", "textures/models/projectiles/hira_steel_umbrella.png");

    /** Radius searched for the entity's own iron balls. */
    private static final double UMBRELLA_REACH = 40;

    private static final Map<LivingEntity, Runnable> HIDDEN = new HashMap<>();

    @Nullable
    private static HiraSteelCapeModel<LivingEntity> cape;

    @Nullable
    private static HiraSteelUmbrellaModel<LivingEntity> umbrella;

    private HiraLayers() {}

    /**
     * While the steel cape is raised, takes the worn cape off (chest slot, or
     * Curios if loaded) for this render; it is put back afterwards.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {

        // Lowest priority lets other handlers cancel first; a cancelled render never reaches Post,
        // and the tick handler restores it instead.
        if (event.isCanceled() || !SteelCapeAbility.isRaised(event.getEntity()))
            return;

        LivingEntity entity = event.getEntity();

        net.minecraft.world.item.ItemStack worn = entity.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST);

        if (worn.m_204117_(HiraHelper.CAPES)) {

            // The worn stack is captured above and put back by the restore runnable.
            entity.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, net.minecraft.world.item.ItemStack.f_41583_);

            HIDDEN.put(entity, () -> {

                // only if nothing else was put in the slot meanwhile
                if (entity.m_6844_(net.minecraft.world.entity.EquipmentSlot.CHEST).m_41619_())
                    entity.m_8061_(net.minecraft.world.entity.EquipmentSlot.CHEST, worn);
            });

            return;
        }

        if (!net.minecraftforge.fml.ModList.get().isLoaded("curios"))
            return;

        // Only reached when the chest slot holds no cape; Curios is then checked instead.
        List<Runnable> restore = CuriosCapes.hide(entity);

        // Nothing is recorded when nothing was hidden, so Post has nothing to run.
        if (!restore.isEmpty())
            HIDDEN.put(entity, () -> restore.forEach(Runnable::run));
    }

    /** Puts back whatever was hidden for this entity's render. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderPostRestore(RenderLivingEvent.Post<?, ?> event) {

        Runnable restore = HIDDEN.remove(event.getEntity());

        if (restore != null)
            restore.run();
    }

    /**
     * At the start of each client tick, forgets the cached rain checks and
     * puts back anything still hidden, e.g. when the matching {@code Post}
     * never ran.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {

        // The rain cache only lives for one tick.
        if (event.phase == TickEvent.Phase.START)
            RAIN.clear();

        if (event.phase != TickEvent.Phase.START || HIDDEN.isEmpty())
            return;

        // Copies the entries and empties the map before running them, so each restore runs once.
        List<Runnable> restores = new ArrayList<>(HIDDEN.values());
        HIDDEN.clear();

        restores.forEach(Runnable::run);
    }

    /** Draws the raised steel cape and, while the entity's iron balls are around, the umbrella. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLiving(RenderLivingEvent.Post<LivingEntity, ?> event) {

        LivingEntity entity = event.getEntity();
        boolean caped = SteelCapeAbility.isRaised(entity);

        boolean rained = HiraHelper.hasFruit(entity) && rainOf(entity);

        if (!caped && !rained)
            return;

        float partialTicks = event.getPartialTick();
        PoseStack poseStack = event.getPoseStack();

        poseStack.m_85836_();

        // Interpolates body yaw between ticks, so the cape turns smoothly with the body.
        float bodyYaw = Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_);

        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - bodyYaw));

        float scale = entity.m_6134_();

        // Negating x and y flips the model axes upright, and scale follows the entity's size.
        poseStack.m_85841_(-scale, -scale, scale);

        // Drops the origin to the model's feet; it is lowered less while crouching.
        poseStack.m_252880_(0, entity.m_6047_() ? -1.3F : -1.501F, 0);

        if (caped) {

            // four capes when awakened, one otherwise
            for (int i = 0; i < (Awakened.isAwakened(entity) ? 4 : 1); i++) {

                poseStack.m_85836_();

                // When awakened, the four capes face 0, 90, 180 and 270 degrees.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(90 * i));

                drawCape(event, entity, partialTicks);

                poseStack.m_85849_();
            }
        }

        if (rained)
            drawUmbrella(event, entity);

        poseStack.m_85849_();
    }

    private static void drawCape(RenderLivingEvent.Post<LivingEntity, ?> event,
            LivingEntity entity, float partialTicks) {

        // Built lazily on first draw, when the baked model layers are available.
        if (cape == null)
            cape = new HiraSteelCapeModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(HiraSteelCapeModel.LAYER_LOCATION));

        int colour = CapeColours.of(HiraHelper.wornCape(entity), entity);

        cape.m_6973_(entity, 0, 0, entity.f_19797_ + partialTicks, 0, 0);

        cape.m_7695_(event.getPoseStack(),
                event.getMultiBufferSource().m_6299_(RenderType.m_110458_(CAPE_TEXTURE)),
                event.getPackedLight(), OverlayTexture.f_118083_,
                (colour >> 16 & 0xFF) / 255F, (colour >> 8 & 0xFF) / 255F, (colour & 0xFF) / 255F, 1F);
    }

    private static void drawUmbrella(RenderLivingEvent.Post<LivingEntity, ?> event, LivingEntity entity) {

        if (umbrella == null)
            umbrella = new HiraSteelUmbrellaModel<>(Minecraft.m_91087_().m_167973_()
                    .m_171103_(HiraSteelUmbrellaModel.LAYER_LOCATION));

        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();

        poseStack.m_252880_(-0.25F, 0.375F, -0.1875F);

        umbrella.m_7695_(poseStack,
                event.getMultiBufferSource().m_6299_(RenderType.m_110458_(UMBRELLA_TEXTURE)),
                event.getPackedLight(), OverlayTexture.f_118083_, 1, 1, 1, 1);

        poseStack.m_85849_();
    }

    private static final java.util.Map<Integer, Boolean> RAIN = new HashMap<>();

    /**
     * Whether any of the entity's own {@link IronBallProjectile}s are within
     * 40 blocks; cached per entity id until the next client tick.
     */
    private static boolean rainOf(LivingEntity entity) {

        // Counts only balls whose owner is this very entity. Boxed booleans are never null, so
        // each id is searched at most once per tick.
        return RAIN.computeIfAbsent(entity.m_19879_(), id -> !entity.m_9236_()
                .m_6443_(IronBallProjectile.class,
                        entity.m_20191_().m_82400_(40),
                        ball -> ball.getOwner() == entity)
                .isEmpty());
    }
}
