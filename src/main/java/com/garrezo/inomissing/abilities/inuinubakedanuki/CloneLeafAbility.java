/*
 * Registers an ability that, at the cast tick of a leaf gesture, spawns a clone of the face
 * currently chosen in ManeMemory in front of the caster. cast checks that it runs on the server
 * with a living caster in form, dismisses the clone this ability instance last made, then calls
 * spawn and starts the long cooldown. spawn is public and static, so other callers can make a
 * clone with their own share, lifetime and distance. The alt-mode component switches no real mode;
 * pressing the mode key only opens the memory view.
 */
package com.garrezo.inomissing.abilities.inuinubakedanuki;

import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.abilities.manemane.ManeMemory;
import com.garrezo.inomissing.entities.BakeCloneEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;

public class CloneLeafAbility extends GestureCastAbility {
	
    public static final RegistryObject<AbilityCore<CloneLeafAbility>> INSTANCE = MissingRegistry.registerAbility("clone_leaf", "Bunshin no Ha", 
            (abilityId, abilityName) -> {

				Component[] additionalDescription = AbilityHelper.registerDescriptionText("inomissing",abilityId,
						ImmutablePair.of("While in a bake-danuki form, the user writes the name of someone they have seen on a leaf, and the leaf becomes a loyal clone of them for 30 seconds, with half their health and strength and two of their abilities", null),
						ImmutablePair.of("Whoever the user looks at is remembered. The ability mode key opens the memory, where the one to copy is chosen", null));

                return new AbilityCore.Builder<CloneLeafAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, CloneLeafAbility::new)
                        .addDescriptionLine(additionalDescription)
                        .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(CloneLeafAbility.COOLDOWN),
                                ChargeComponent.getTooltip(CloneLeafAbility.KEY_TICK),
								AkumaSourceTooltip.iconless())
						.setIcon(new ResourceLocation("inomissing", "textures/abilities/clone_leaf.png"))
                        .addGoalWrapper(UseAbilityWrapperGoal::new)
                        .build("inomissing");
            });

    /** Ticks before the ability can be used again */
    private static final float COOLDOWN = 1200.0F;

    /** Ticks the clone lasts */
    public static final int LASTS = 600;

	/** Share of the copied one's health and strength the clone gets */
	public static final float SHARE = 0.5f;

    /** Ticks of the leaf pose */
    public static final int POSE_TICKS = 20;

    /** Tick of the gesture at which the ability is cast */
    public static final int KEY_TICK = 14;

	public enum Memory { SHUT, OPEN }

	/**
	 * The mode key only shows the memory to a server-side player; the event returns false for
	 * every entity, player or not.
	 */
	private final AltModeComponent<Memory> memoryComponent = new AltModeComponent<>(this, Memory.class, Memory.SHUT)
			.addChangeModeEvent((entity, ability, value) -> {
				if (entity instanceof ServerPlayer player)
					ManeMemory.show(player);
				return false;
			});
	
	/** The clone this ability last made */
	@Nullable
    private UUID clone;

    public CloneLeafAbility(AbilityCore<CloneLeafAbility> core) {
        super(core, MissingAnimations.BAKE_LEAF, POSE_TICKS, KEY_TICK);
		this.addComponents(this.animationComponent, this.castComponent, this.memoryComponent);
        this.addCanUseCheck(BakeHelper.EITHER_POINT);
    }
    
    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        // Off the server, for a dead caster or outside the form, the cast does nothing and no
        // cooldown is started.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_() || !BakeHelper.inForm(entity))
            return;

		ManeMemory.Face face = ManeMemory.chosen(entity);
		if (face == null) {
			if (entity instanceof Player player)
				player.m_5661_(Component.m_237115_("ability.inomissing.nobody_chosen"), true);
			// With no face chosen, only players get the message, and a short 10-tick cooldown
			// replaces the full 1200.
			this.cooldownComponent.startCooldown(entity, 10f); return;
		}

		// This keeps one clone per ability: if the stored UUID no longer names a BakeCloneEntity
		// in this level, nothing is dismissed.
		if (this.clone != null && level.m_8791_(this.clone) instanceof BakeCloneEntity old)
			old.leave();

		BakeCloneEntity made = spawn(entity, this, face, SHARE, LASTS, AkumaSpawnSize.before(entity, this, 2d));

        // The full cooldown starts even when spawn returned null; the UUID is then cleared.
        this.clone = made == null ? null : made.m_20148_();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

	/**
	 * Summons the clone of a face before the caster.
	 */
	@Nullable
	public static BakeCloneEntity spawn(LivingEntity entity, @Nullable IAbility ability, ManeMemory.Face face, float share, int lasts, double distance) {
		// Returns null off the server, or when the entity type makes no entity, so callers must
		// check the result.
		if (!(entity.m_9236_() instanceof ServerLevel level)) return null;
		BakeCloneEntity made = MissingMobs.BAKE_CLONE.get().m_20615_(level);
		if (made == null) return null;

		// The look vector is flattened to the horizontal. Looking straight down leaves a squared
		// length under 1e-4, so the clone appears at the caster's feet; a look of (0.6, -0.8, 0)
		// becomes (0.6, 0, 0), normalizes to (1, 0, 0) and at distance 2 lands two blocks along x.
		Vec3 ahead = entity.m_20154_().m_82542_(1, 0, 1);
        Vec3 point = entity.m_20182_().m_82549_(ahead.m_82556_() < 1e-4 ? Vec3.f_82478_ : ahead.m_82541_().m_82490_(distance));
		made.m_7678_(point.f_82479_, point.f_82480_, point.f_82481_, entity.m_146908_(), 0);
		// Sizing happens before the room search, because the search uses the clone's scaled
		// dimensions.
		AkumaSpawnSize.bodySized(made, entity, ability);

		// so the scaled body is not placed inside a wall
		Vec3 safe = AkumaRoom.nearest(level, made, made.m_6972_(made.m_20089_()), made.m_20182_(), 4);
		// The clone is moved again to the free spot found within 4 blocks, keeping the caster's
		// yaw and zero pitch.
		made.m_7678_(safe.f_82479_, safe.f_82480_, safe.f_82481_, entity.m_146908_(), 0);
		level.m_7967_(made);
		// The clone is added to the level first and only then takes on the face, share and
		// lifetime.
		made.become(entity, face, share, lasts);
        BakeHelper.leafPuff(level, made);
		return made;
	}
}
