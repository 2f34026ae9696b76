/*
 * Draws a stain texture over an entity's worn armour and held items while it has the gear-rot
 * effect. The render method reads the effect's remaining time into a fade strength, then redraws
 * each armour piece through a model shaped for its slot. Held items are sent back through the item
 * renderer with a wrapped buffer source, so their vertices land in the stain buffer in white,
 * faded and with tiled UVs. Stained is the VertexConsumer that does this rewriting, and a Stained
 * with no target swallows glint passes.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;

/**
 * Draws a stain overlay (rust at amplifier 1) over the worn armour and the
 * damageable held items of an entity under {@link MissingEffects#JUKU_GEAR_ROT},
 * fading in when the effect starts and out as it runs down.
 */
public class JukuGearRotLayer<T extends LivingEntity, M extends HumanoidModel<T>>
		extends RenderLayer<T, M>
{
	private static final ResourceLocation STAINS =
			new ResourceLocation("inomissing", "textures/models/morphs/juku_gear_rot.png");
	private static final ResourceLocation RUST =
			new ResourceLocation("inomissing", "textures/models/morphs/toshi_gear_rust.png");

	/**
	 * Ticks taken to fade in at the start and to fade out at the end of the effect.
	 */
	private static final float FADE_IN = 4f;
	private static final float FADE_OUT = 8f;
	/** Atlas pixels covered by one repeat of the stain texture on held items. */
	private static final float ATLAS_PIXELS = 16f;

	/**
	 * Leg armour is drawn with this model and all other slots with outer, mirroring the two layers
	 * loaded in the constructor.
	 */
	private final HumanoidModel<T> inner;
	private final HumanoidModel<T> outer;

	public JukuGearRotLayer(RenderLayerParent<T, M> parent, EntityModelSet models)
	{
		super(parent);
		this.inner = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171164_));
		this.outer = new HumanoidModel<>(models.m_171103_(ModelLayers.f_171165_));
	}

	@Override
	public void m_6494_(PoseStack pose, MultiBufferSource source, int packedLight, T entity,
			float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
			float netHeadYaw, float headPitch)
	{
		// Nothing is drawn when the m_20145_ check is true or the effect is absent.
		MobEffectInstance instance = entity.m_21124_(MissingEffects.JUKU_GEAR_ROT.get());
		if (entity.m_20145_() || instance == null)
			return;
		// Fades in over the first FADE_IN ticks of the 30-tick effect, out over the last FADE_OUT.
		float remaining = instance.m_19557_() - partialTick;
		// Example: remaining 28 gives min(2/4, 28/8) = 0.5; remaining 4 gives min(26/4, 4/8) =
		// 0.5; mid-effect both terms exceed 1 and the result is held at 1.
		float strength =
				Mth.m_14036_(Math.min((30f - remaining) / FADE_IN,
						remaining / FADE_OUT), 0f, 1f);
		// Remaining above 30 or at or below 0 makes a term non-positive, so the whole layer is
		// skipped.
		if (strength <= 0f)
			return;
		// One buffer serves the armour and both hands, so every piece shares one texture and fade.
		VertexConsumer consumer = source.m_6299_(
				RenderType.m_110473_(instance.m_19564_() == 1 ? RUST : STAINS));
		for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST,
				EquipmentSlot.LEGS, EquipmentSlot.FEET})
		{
			ItemStack worn = entity.m_6844_(slot);
			// Skips empty or non-armour stacks and armour whose item reports a slot other than the
			// one it sits in.
			if (!(worn.m_41720_() instanceof ArmorItem item)
					|| item.m_40402_() != slot)
				continue;
			HumanoidModel<T> layer = slot == EquipmentSlot.LEGS ? this.inner : this.outer;
			this.m_117386_().m_102872_(layer);
			// Runs after the parent-model call, so the visibility it sets is what gets drawn.
			show(layer, slot);
			// Forge may hand back an item-specific armour model; it is drawn in white with the
			// fade as alpha.
			Model painted = ForgeHooksClient.getArmorModel(entity, worn, slot, layer);
			painted.m_7695_(pose, consumer, packedLight, OverlayTexture.f_118083_,
					1f, 1f, 1f, strength);
		}
		boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
		TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
				.apply(MissingTextureAtlasSprite.m_118071_());
		// Example: a value of 16 over a sprite span of 0.015625 gives 16 / 0.015625 / 16 = 64, and
		// Stained multiplies every UV by this.
		float repeat = sprite.m_245424_().m_246492_() / (sprite.m_118410_() - sprite.m_118409_()) / ATLAS_PIXELS;
		Stained stained = new Stained(consumer, strength, repeat);
		// Every item buffer draws the stain instead; glint passes draw nothing.
		MultiBufferSource stainedSource = type -> type.toString().contains("glint") ? Stained.NOTHING : stained;
		// A right-handed entity puts its m_21205_ stack on the right arm, otherwise its m_21206_
		// stack; the left arm gets the other one.
		held(pose, stainedSource, packedLight, entity,
				rightHanded ? entity.m_21205_() : entity.m_21206_(), HumanoidArm.RIGHT);
		held(pose, stainedSource, packedLight, entity,
				rightHanded ? entity.m_21206_() : entity.m_21205_(), HumanoidArm.LEFT);
	}

	private void held(PoseStack pose, MultiBufferSource source, int packedLight, T entity,
			ItemStack held, HumanoidArm side)
	{
		// Returns early unless the stack passes both checks, which limits the overlay to
		// damageable held items.
		if (held.m_41619_() || !held.m_41763_())
			return;
		boolean left = side == HumanoidArm.LEFT;
		// Paired with the call at the end, so the hand transforms don't carry over to the other
		// hand or to later layers.
		pose.m_85836_();
		// Move into the arm's hand before drawing the item.
		this.m_117386_().m_6002_(side, pose);
		pose.m_252781_(Axis.f_252529_.m_252977_(-90f));
		pose.m_252781_(Axis.f_252436_.m_252977_(180f));
		// The sideways offset flips sign for the left hand so both items sit mirrored in their
		// hands.
		pose.m_252880_(left ? -1f / 16f : 1f / 16f, 0.125f, -0.625f);
		// Draws with the wrapped source from the render method, so the item's vertices become
		// stain vertices.
		Minecraft.m_91087_().m_91290_().m_234586_().m_269530_(
				entity, held,
				left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
				left, pose, source, packedLight);
		pose.m_85849_();
	}

	/** Hides every part, then shows only the parts the slot's armour covers. */
	private static void show(HumanoidModel<?> model, EquipmentSlot slot)
	{
		// Without hiding first, parts left visible by an earlier slot would be stained too.
		model.m_8009_(false);
		switch (slot)
		{
			case HEAD -> { model.f_102808_.f_104207_ = true; model.f_102809_.f_104207_ = true; }
			case CHEST -> { model.f_102810_.f_104207_ = true; model.f_102811_.f_104207_ = true; model.f_102812_.f_104207_ = true; }
			case LEGS -> { model.f_102810_.f_104207_ = true; model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
			case FEET -> { model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
			default -> {}
		}
	}

	/**
	 * Forwards vertices to the stain buffer in white, with alpha scaled by the
	 * fade and UVs scaled by the repeat factor. With no target it drops everything.
	 */
	private static record Stained(VertexConsumer into, float alpha, float repeat)
			implements VertexConsumer
	{
		/**
		 * With a null target every forwarding method does nothing, so any pass routed here leaves
		 * no geometry.
		 */
		static final VertexConsumer NOTHING = new Stained(null, 0f, 0f);

		@Override
		public VertexConsumer m_5483_(double x, double y, double z)
		{
			if (this.into != null)this.into.m_5483_(x, y, z);
			return this;
		}

		@Override
		public VertexConsumer m_6122_(int r, int g, int b, int a)
		{
			// Incoming colour is replaced with white; alpha 200 at a fade of 0.5 becomes
			// round(100) = 100.
			if (this.into != null)this.into.m_6122_(255, 255, 255,
					Math.round(a * this.alpha));
			return this;
		}

		@Override
		public VertexConsumer m_7421_(float u, float v)
		{
			// Scaling by repeat stretches the stain over the item's atlas UVs instead of showing
			// one atlas pixel patch.
			if (this.into != null)this.into.m_7421_(u * this.repeat, v * this.repeat);
			return this;
		}

		@Override
		public VertexConsumer m_7122_(int u, int v)
		{
			if (this.into != null)this.into.m_7122_(u, v);
			return this;
		}

		@Override
		public VertexConsumer m_7120_(int u, int v)
		{
			if (this.into != null)this.into.m_7120_(u, v);
			return this;
		}

		@Override
		public VertexConsumer m_5601_(float x, float y, float z)
		{
			if (this.into != null)this.into.m_5601_(x, y, z);
			return this;
		}

		@Override
		public void m_5752_()
		{
			// Closes the vertex on the target only when there is one.
			if (this.into != null)this.into.m_5752_();
		}

		/**
		 * The colour set here is ignored; nothing is passed on to the target.
		 */
		@Override
		public void m_7404_(int r, int g, int b, int a)
		{}

		/**
		 * Also ignored, with nothing passed on to the target.
		 */
		@Override
		public void m_141991_()
		{}
	}
}
