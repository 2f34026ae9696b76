package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * Rules for drawing held items, including a layer that draws only the
 * main-hand item, optionally at the mouth.
 *
 * For items at the mouth the direction is measured, not assumed: the item's
 * main axis is recovered from its own quads and turned onto the wanted pose.
 */
public final class HeldItemRules {

    private HeldItemRules() {}

    /** Whether a layer is anything other than the plain held-item layer. */
    public static boolean notHeldItems(RenderLayer<?, ?> layer) {

        // Exact class check, so subclasses such as the main-hand-only layer count as other layers.
        return layer.getClass() != ItemInHandLayer.class;
    }

    /** Bows, crossbows and anything with an attack damage modifier in the main hand. */
    static boolean isWeapon(ItemStack stack) {

        UseAnim anim = stack.m_41780_();

        // A weapon is a bow or crossbow use animation, or a main-hand attack damage modifier; the
        // modifier list is looked up under the attack damage attribute.
        return anim == UseAnim.BOW || anim == UseAnim.CROSSBOW
                || !stack.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).isEmpty();
    }

    /** Whether the arm is not the entity's main arm. */
    public static boolean notInWeaponArm(LivingEntity entity, net.minecraft.world.entity.HumanoidArm arm) {

        return arm != entity.m_5737_();
    }

    /** Items centred on their length when held at the mouth. */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> HELD_BY_THE_MIDDLE =
            net.minecraft.tags.ItemTags.create(new net.minecraft.resources.ResourceLocation(
                    "inomissing", "held_by_the_middle"));

    /** Items turned to point straight ahead when held at the mouth. */
    public static final net.minecraft.tags.TagKey<net.minecraft.world.item.Item> HELD_POINTING_AHEAD =
            net.minecraft.tags.ItemTags.create(new net.minecraft.resources.ResourceLocation(
                    "inomissing", "held_pointing_ahead"));

    /** Unculled quads first, then every face. */
    private static final net.minecraft.core.Direction[] SIDES = {
            null, net.minecraft.core.Direction.DOWN, net.minecraft.core.Direction.UP,
            net.minecraft.core.Direction.NORTH, net.minecraft.core.Direction.SOUTH,
            net.minecraft.core.Direction.WEST, net.minecraft.core.Direction.EAST};

    /**
     * The length and normal are unit vectors at right angles, and min and max are extents along
     * the length that always span 0.
     */
    record Reach(org.joml.Vector3f length, org.joml.Vector3f normal, float min, float max) {}

    /**
     * Keyed by the resolved model, context and hand, so each drawn state of an item is measured
     * on its own. A null result is not stored, so items with too few points are measured again on
     * each call.
     */
    private static final Map<List<Object>, Reach> REACHES = new HashMap<>();

    /**
     * The rotation taking two directions onto two others.
     *
     * Built from full frames rather than from a rotation between single
     * vectors, so the roll around the first direction is fixed too.
     */
    private static org.joml.Quaternionf turn(org.joml.Vector3f a1, org.joml.Vector3f a2,
            org.joml.Vector3f b1, org.joml.Vector3f b2) {

        // The columns are only an orthonormal frame when the first and second directions are unit
        // length and at right angles. Transposing then inverts it, and callers must keep to this.
        org.joml.Matrix3f from = new org.joml.Matrix3f()
                .setColumn(0, a1)
                .setColumn(1, new org.joml.Vector3f(a2).cross(a1))
                .setColumn(2, a2);

        org.joml.Matrix3f to = new org.joml.Matrix3f()
                .setColumn(0, b1)
                .setColumn(1, new org.joml.Vector3f(b2).cross(b1))
                .setColumn(2, b2);

        // Maps the from frame onto the to frame. Normalising the rotation absorbs small drift from
        // vectors that are nearly, but not exactly, perpendicular.
        return to.mul(from.transpose()).getNormalizedRotation(new org.joml.Quaternionf());
    }

    /** The item's direction along its length and across it, measured once per model and hand. */
    static Reach reach(LivingEntity entity, net.minecraft.world.item.ItemStack stack,
            ItemDisplayContext context, boolean leftHand) {

        net.minecraft.client.resources.model.BakedModel resolved = net.minecraft.client.Minecraft
                .m_91087_().m_91291_().m_174264_(stack, entity.m_9236_(), entity, 0);

        return REACHES.computeIfAbsent(List.of(resolved, context, leftHand), key -> {

            net.minecraft.client.resources.model.BakedModel model = resolved;

            com.mojang.blaze3d.vertex.PoseStack pose = new com.mojang.blaze3d.vertex.PoseStack();

            // Applies the display transform for this context and hand, so the points are measured
            // in the pose the item is later drawn with.
            model = net.minecraftforge.client.ForgeHooksClient.handleCameraTransforms(pose, model, context, leftHand);

            // the same centring offset the item renderer applies
            pose.m_252880_(-0.5F, -0.5F, -0.5F);

            org.joml.Matrix4f transform = pose.m_85850_().m_252922_();

            List<org.joml.Vector3f> points = new ArrayList<>();
            // Fixed seed, so models with random quads give the same measurement every time.
            net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216335_(42);

            // Stride is counted in ints per vertex; the first three ints of each vertex are its
            // position.
            int stride = DefaultVertexFormat.f_85811_.m_86017_();

            for (net.minecraft.client.resources.model.BakedModel part : model.getRenderPasses(stack, true))
                for (net.minecraft.core.Direction side : SIDES)
                    for (net.minecraft.client.renderer.block.model.BakedQuad quad :
                            part.m_213637_(null, side, random)) {

                        int[] data = quad.m_111303_();

                        // The bound skips a trailing vertex that lacks all three position ints.
                        for (int i = 0; i + 2 < data.length; i += stride)
                            points.add(transform.transformPosition(new org.joml.Vector3f(
                                    Float.intBitsToFloat(data[i]),
                                    Float.intBitsToFloat(data[i + 1]),
                                    Float.intBitsToFloat(data[i + 2]))));
                    }

            // Fewer than four points gives no usable spread, and the caller then draws the item
            // untouched.
            if (points.size() < 4)
                return null;

            // centroid covariance: main axis maximises v·C·v, by iteration
            org.joml.Vector3f centre = new org.joml.Vector3f();
            points.forEach(centre::add);
            centre.div(points.size());

            org.joml.Matrix3f covariance = new org.joml.Matrix3f().zero();

            for (org.joml.Vector3f point : points) {

                org.joml.Vector3f d = new org.joml.Vector3f(point).sub(centre);

                covariance.m00 += d.x * d.x;
                covariance.m01 += d.x * d.y;
                covariance.m02 += d.x * d.z;
                covariance.m11 += d.y * d.y;
                covariance.m12 += d.y * d.z;
                covariance.m22 += d.z * d.z;
            }

            // Only the upper triangle was summed; mirroring it makes the matrix symmetric, as the
            // power iteration needs.
            covariance.m10 = covariance.m01;
            covariance.m20 = covariance.m02;
            covariance.m21 = covariance.m12;

            org.joml.Vector3f length = mainAxis(covariance);

            // point it toward the bulk of the model
            if (length.dot(centre) < 0F)
                length.negate();

            // the axis of least spread, made perpendicular to the length
            float trace = covariance.m00 + covariance.m11 + covariance.m22;

            // the largest eigenvector of (trace·I − C) is C's smallest
            org.joml.Vector3f across = mainAxis(new org.joml.Matrix3f().scaling(trace).sub(covariance));

            // Removes any part along the length so the pair can be passed to turn as a
            // perpendicular frame.
            across.sub(new org.joml.Vector3f(length).mul(across.dot(length))).normalize();

            // extent along the length, always including the origin
            float low = 0F, high = 0F;

            // Both bounds start at 0, so the origin is always inside. For points from 0.2 to 0.9
            // the range is 0 to 0.9, and the middle is 0.45.
            for (org.joml.Vector3f point : points) {

                float along = point.dot(length);

                low = Math.min(low, along);
                high = Math.max(high, along);
            }

            return new Reach(length, across, low, high);
        });
    }

    /** Dominant eigenvector by power iteration. */
    private static org.joml.Vector3f mainAxis(org.joml.Matrix3f covariance) {

        // Starts from a unit diagonal vector; 64 rounds of multiply and normalise leave it along
        // the dominant eigenvector.
        org.joml.Vector3f v = new org.joml.Vector3f(0.577F, 0.577F, 0.577F);

        for (int i = 0; i < 64; i++) {

            covariance.transform(v);

            // A zero matrix, such as one from coincident points, has no direction, so the x axis
            // is returned instead of normalising zero.
            if (v.lengthSquared() < 1.0e-12F)
                return new org.joml.Vector3f(1, 0, 0);

            v.normalize();
        }

        return v;
    }

    public static void addMouthLayer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context context,
            net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> renderer, boolean upright) {

        addMouthLayer(context, renderer, upright, false);
    }

    /** Adds a layer drawing only the main-hand item, if the model can hold items. */
    public static void addMouthLayer(net.minecraft.client.renderer.entity.EntityRendererProvider.Context context,
            net.minecraft.client.renderer.entity.LivingEntityRenderer<?, ?> renderer, boolean upright, boolean targeted) {

        // Only models that can position a hand get the layer; any other renderer is left
        // unchanged.
        if (!(renderer.m_7200_() instanceof net.minecraft.client.model.ArmedModel))
            return;

        renderer.m_115326_(new MainHandOnlyLayer<>((net.minecraft.client.renderer.entity.RenderLayerParent) renderer,
                context.m_234598_(), upright, targeted));
    }

    private static final class MainHandOnlyLayer<T extends LivingEntity, M extends net.minecraft.client.model.EntityModel<T> & net.minecraft.client.model.ArmedModel>
            extends net.minecraft.client.renderer.entity.layers.ItemInHandLayer<T, M> {

        private final net.minecraft.client.renderer.ItemInHandRenderer items;
        /** Brought to the mouth, or held like any other tool. */
        private final boolean mouth;

        /** Which side of the muzzle holds the blade. */
        private final boolean targeted;

        MainHandOnlyLayer(net.minecraft.client.renderer.entity.RenderLayerParent<T, M> parent,
                net.minecraft.client.renderer.ItemInHandRenderer items, boolean mouth, boolean targeted) {
            super(parent, items);
            this.items = items;
            this.mouth = mouth;
            this.targeted = targeted;
        }

        @Override
        public void m_6494_(com.mojang.blaze3d.vertex.PoseStack poseStack,
                net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight, T entity,
                float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                float netHeadYaw, float headPitch) {

            net.minecraft.world.item.ItemStack stack = entity.m_21205_();

            // Empty main hand: nothing is drawn.
            if (stack.m_41619_())
                return;

            net.minecraft.world.entity.HumanoidArm arm = entity.m_5737_();
            boolean leftHanded = arm == net.minecraft.world.entity.HumanoidArm.LEFT;

            if (!mouth) {

                poseStack.m_85836_();

                // Without the mouth, the item is drawn like the usual held item, in the context
                // for whichever arm is the main arm.
                this.m_117184_(entity, stack,
                        arm == net.minecraft.world.entity.HumanoidArm.RIGHT
                                ? net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                                : net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND,
                        arm, poseStack, buffer, packedLight);

                poseStack.m_85849_();

                return;
            }

            net.minecraft.client.model.ArmedModel armed = (net.minecraft.client.model.ArmedModel) this.m_117386_();

            // the frame before the arm transform
            org.joml.Matrix3f noseFrame = new org.joml.Matrix3f(poseStack.m_85850_().m_252943_());

            poseStack.m_85836_();

            armed.m_6002_(arm, poseStack);

            // anything that is not a weapon is drawn lying flat
            if (!HeldItemRules.isWeapon(stack)) {

                // Non-weapons lie flat via a 90° turn and use the ground display context, so reach
                // is never measured for them.
                poseStack.m_252781_(Axis.f_252529_.m_252977_(90F));

                items.m_269530_(entity, stack, net.minecraft.world.item.ItemDisplayContext.GROUND, false,
                        poseStack, buffer, packedLight);

                poseStack.m_85849_();

                return;
            }

            // These two turns set the frame that blade, reach and the item draw are all expressed
            // in; changing them changes every direction below.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-90F));
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180F));

            // the earlier frame's directions, expressed in the current one
            org.joml.Matrix3f blade = new org.joml.Matrix3f(poseStack.m_85850_().m_252943_())
                    .invert().mul(noseFrame);

            // targeted mirrors the across direction, putting the blade on the other side of the
            // muzzle.
            org.joml.Vector3f along = blade.transform(
                    new org.joml.Vector3f(targeted ? -1 : 1, 0, 0)).normalize();
            org.joml.Vector3f ahead = blade.transform(new org.joml.Vector3f(0, 0, -1)).normalize();
            org.joml.Vector3f top = blade.transform(new org.joml.Vector3f(0, -1, 0)).normalize();

            net.minecraft.world.item.ItemDisplayContext context = leftHanded
                    ? net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                    : net.minecraft.world.item.ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;

            // Uses the same context and hand that the final draw uses, so the measured axes match
            // the drawn model.
            Reach reach = HeldItemRules.reach(entity, stack, context, leftHanded);

            if (reach != null) {

                if (stack.m_204117_(HeldItemRules.HELD_POINTING_AHEAD)) {

                    // the length points ahead, kept as upright as it allows
                    org.joml.Vector3f canon = new org.joml.Vector3f(0, 1, 0);
                    // Removes from straight up its part along the length, so canon is at right
                    // angles to it as turn requires. This degrades if the length is itself nearly
                    // vertical.
                    canon.sub(new org.joml.Vector3f(reach.length())
                            .mul(canon.dot(reach.length()))).normalize();

                    poseStack.m_252781_(HeldItemRules.turn(reach.length(), canon, ahead, top));

                } else {

                    // centre the item's length on the holding point
                    if (stack.m_204117_(HeldItemRules.HELD_BY_THE_MIDDLE)) {

                        float middle = (reach.min() + reach.max()) * 0.5F;

                        // Shifts back by the midpoint along the target direction, so the middle of
                        // the extent sits at the holding point.
                        poseStack.m_252880_(-along.x() * middle, -along.y() * middle, -along.z() * middle);
                    }

                    // the length goes across the muzzle, to the blade's side
                    poseStack.m_252781_(HeldItemRules.turn(reach.length(), reach.normal(), along, top));
                }
            }

            items.m_269530_(entity, stack, context, leftHanded, poseStack, buffer, packedLight);

            poseStack.m_85849_();
        }
    }
}
