/*
 * Raises a giant gold golem around the user in one of the GoruSize steps, while the
 * MatterGiantAbility base runs the raise, mend and collapse cycle through the hooks overridden
 * here. Each size chooses its morph, gold cost, regrowth amount and listed stats. GoruGold
 * supplies the raise cost check, the ground test for mending and the lack-of-gold test that forces
 * the golem to fall. Tooltip registration adds one stat block for every size, and the constructor
 * fixes the morph's combat stats.
 */
package com.garrezo.inomissing.abilities.gorugoru;

import com.garrezo.akumalib.api.abilities.MatterGiantAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class GoldenTesoroAbility extends MatterGiantAbility<GoruSize> implements GoruGold.Holder {

	private static final int MEND_TICKS = 10;
	/**
	 * A constant, so every instance hands the base the same size-bonus id.
	 */
	private static final UUID SIZE_BONUS = UUID.fromString("8e3b5a17-2c94-4d6f-b1e0-7a5c9d2f4e68");
	private static final float COOLDOWN = 20 * 60;
	private static final Component STAT_SIZE = MissingRegistry.stat("size", "Size");
	/**
	 * Reuses the held-gold label so the per-size cost line reads the same as other GoruGold
	 * tooltips.
	 */
	private static final Component STAT_COST = GoruGold.STAT_HELD;
	private static final Component STAT_BODY = MissingRegistry.stat("gold_body", "Gold Body");
	private static final Component STAT_PUNCH = MissingRegistry.stat("giant_punch", "Fist Damage");
	private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
	
	public static final RegistryObject<AbilityCore<GoldenTesoroAbility>> INSTANCE = MissingRegistry.registerAbility(
			"golden_tesoro", "Golden Tesoro", (id, name) -> {
				Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
						Pair.of("The user creates a giant golden body around them, the hits damages the gold instead of the user and it repairs itself while standing among gold blocks. The golem breaks when there is no gold left. The size can be changed before using it, a bigger golem is slower and golems can't jump.", null)
				);
				AbilityCore.Builder<GoldenTesoroAbility> core = new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GoldenTesoroAbility::new)
						.addDescriptionLine(description);
				// Adds one block per GoruSize constant: the green size name, then scale, cost,
				// body, punch and speed.
				for (GoruSize size : GoruSize.values()) {
					core.addAdvancedDescriptionLine(
							AbilityDescriptionLine.NEW_LINE,
							((entity, ability) -> size.displayName.m_6881_().m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN))),
							((entity, ability) -> new AbilityStat.Builder(STAT_SIZE, size.scale).withSign("x").withBuff(true).build().getStatDescription()),
							((entity, ability) -> new AbilityStat.Builder(STAT_COST, size.cost).withBuff(false).build().getStatDescription()),
							((entity, ability) -> new AbilityStat.Builder(STAT_BODY, size.body).withBuff(true).build().getStatDescription()),
							((entity, ability) -> new AbilityStat.Builder(STAT_PUNCH, size.punch).withSign("+").withBuff(true).build().getStatDescription()),
							((entity, ability) -> new AbilityStat.Builder(STAT_SPEED, Math.round(size.speed * 100)).withSign("-").withUnit(Component.m_237113_("%")).withBuff(false).build().getStatDescription()));
				}

				return core.setIcon(new ResourceLocation("inomissing", "textures/abilities/golden_tesoro.png"))
						.addGoalWrapper((mob, abilityCore) -> new ZoanForms.Hold<>(mob, abilityCore).setMinDistance(0).setMaxDistance(15f))
						.build("inomissing");
			});

	private final AnimationComponent animationComponent;

	public GoldenTesoroAbility(AbilityCore<GoldenTesoroAbility> core) {
		super(core, GoruSize.class);

		this.animationComponent = new AnimationComponent(this);
		addComponents(this.animationComponent);

		// Stats apply to the golem form for every size; the size-dependent bonus goes through
		// sizeBonusId and sizeBonusName.
		MorphStats.on(this.statsComponent, INSTANCE, "Golden Tesoro")
				.punch(20)
				.knockbackResistance(1)
				.stepHeight(1.5)
				.entityReach(2)
				.blockReach(2)
				.fallResistance(500);
	}

	public boolean isGolem() {
		return this.isRaised();
	}

	public int getGold() {
		// Rounds stored matter to the nearest whole gold, so 12.4 becomes 12 and 12.5 becomes 13.
		return Math.round(getMatter());
	}

	@Override
	public int goldHeld() {
		// While raised, reports the chosen size's cost as held gold, otherwise 0.
		return this.isGolem() ? this.getSize().cost : 0;
	}

	protected UUID sizeBonusId() {
		return SIZE_BONUS;
	}

	protected String sizeBonusName() {
		return "Golden Tesoro Size";
	}

	@Override
	protected MorphInfo morphOf(GoruSize size) {
		// A switch expression over the enum must be exhaustive, so a new GoruSize constant will
		// not compile until it has a morph here.
		return switch (size) {
			case GREAT -> MissingMorphs.GORU_GOLEM_GREAT.get();
			case HUGE -> MissingMorphs.GORU_GOLEM_HUGE.get();
			case GIANT -> MissingMorphs.GORU_GOLEM.get();
		};
	}

	protected BlockState matterBlock() {
		return Blocks.f_50074_.m_49966_();
	}

	protected SoundEvent raiseSound() {
		return SoundEvents.f_11669_;
	}

	protected SoundEvent breakSound() {
		return SoundEvents.f_11664_;
	}

	protected boolean groundProvides(LivingEntity entity) {
		return GoruGold.groundProvides(entity);
	}

	@Override
	protected float regrow(GoruSize size) {
		// Converts the size's body value into regrowth, so a body of 150 gives 1.5.
		return size.body / 100f;
	}

	@Override
	protected Result canRaise(LivingEntity entity, GoruSize size) {
		// Checks the chosen size's gold cost by running the same GoruGold cost check used by other
		// abilities against this ability.
		return GoruGold.costing(size.cost).canUse(entity, this);
	}

	@Override
	protected void onRaised(LivingEntity entity, GoruSize size) {
		this.animationComponent.start(entity, MissingAnimations.GOLDEN_TESORO, 20);
	}

	protected boolean mustFall(LivingEntity entity) {
		// The golem must fall as soon as GoruGold reports the user lacking gold.
		return GoruGold.lacking(entity);
	}

	protected int regrowTicks() {
		return MEND_TICKS;
	}

	/**
	 * 20 * 60 = 1200 ticks, which is one minute.
	 */
	public float getCooldownTicks() {
		return COOLDOWN;
	}
}
