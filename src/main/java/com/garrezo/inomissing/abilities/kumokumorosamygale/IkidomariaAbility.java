/*
 * Ikidomaria builds a flat wall of wall blocks a little in front of the user, aligned to whichever
 * horizontal axis the user faces most. It runs only server-side. It skips any cell holding a
 * living entity and places the rest through GumWebs.lay. If nothing is placed, the user gets a
 * short cooldown. Otherwise a short weave phase plays the animation, sound and particles, and its
 * end event starts the full cooldown.
 */
package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ikidomaria — the user weaves a wall of net in front of them that stops
 * enemies and projectiles. The wall burns easily and shatters in the cold.
 */
public class IkidomariaAbility extends Ability {
    /**
     * The width and height are base values scaled by SizeRule. WALL_TICKS, 600, is the 30 seconds
     * the description promises.
     */
    private static final int WIDTH = 5;
    private static final int HEIGHT = 3;
    /**
     * The gap in blocks between the user's edge and the wall's plane. Half the user's width is
     * added to it at use time.
     */
    private static final double AHEAD = 2.5;
    public static final int WALL_TICKS = 600;
    public static final int WEAVE_TICKS = 12;
    private static final float COOLDOWN = 300;
    private static final Component STAT_WALL_WIDTH = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.web_width", "Web Width"));
    private static final Component STAT_WALL_HEIGHT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.web_height", "Web Height"));

    /**
     * The AI gets the guard-style one-shot goal rather than an aimed one, since the wall is placed
     * relative to the user and not to a target.
     */
    public static final RegistryObject<AbilityCore<IkidomariaAbility>> INSTANCE = MissingRegistry.registerAbility("ikidomaria", "Ikidomaria", (abilityId, abilityName) -> {
        Component[] detailedDescription = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("While in the spider hybrid form, the user weaves a wall of net in front of them that stops enemies and projectiles. The wall disappears after 30 seconds, burns easily and shatters in the cold", null)
        );

        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, IkidomariaAbility::new)
                .addDescriptionLine(detailedDescription)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        (entity, ability) -> new AbilityStat.Builder(STAT_WALL_WIDTH, WIDTH).withUnit(Component.m_237113_("blocks")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_WALL_HEIGHT, HEIGHT).withUnit(Component.m_237113_("blocks")).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ikidomaria.png"))
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent;
    private final AnimationComponent animationComponent;

    public IkidomariaAbility(AbilityCore<IkidomariaAbility> core) {
        super(core);
        // The full cooldown starts only once the 12-tick weave ends. A failed use sets its own
        // short cooldown instead.
        this.continuousComponent = new ContinuousComponent(this)
                .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.animationComponent);
        // This ability uses a different RosaHelper check from Hard Gum, which uses EITHER_POINT.
        this.addCanUseCheck(RosaHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // These guards stop a second wall during the weave and keep placement on the server side.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        Vec3 look = entity.m_20154_();
        // The dominant horizontal look component picks the axis, and ties go to X. Example: a look
        // of (0.6, y, -0.8) gives Z, so forward is (0, 0, -1). A look straight up or down has both
        // components at 0, so forward is zero and the wall centres on the user.
        boolean alongX = Math.abs(look.f_82479_) >= Math.abs(look.f_82481_);
        Vec3 forward = alongX ? new Vec3(Math.signum(look.f_82479_), 0, 0) : new Vec3(0, 0, Math.signum(look.f_82481_));
        // Worked example: a user 0.6 wide is pushed 2.5 + 0.3 = 2.8 blocks along the forward axis,
        // and the position is then rounded to the containing block.
        BlockPos center = BlockPos.m_274446_(entity.m_20182_().m_82549_(forward.m_82490_(AHEAD + entity.m_20205_() / 2)));
        BlockState state = MissingBlocks.GUM_WALL.get().m_49966_();

        int placed = 0;
        // Worked example: with base sizes unchanged, halfWidth = floor(5 / 2) = 2, so sides run
        // from -2 to 2, five columns, and the height is 3 rows from y 0 to 2.
        int halfWidth = (int) Math.floor(SizeRule.reach(entity, INSTANCE.get(), WIDTH) / 2);
        int height = (int) Math.round(SizeRule.reach(entity, INSTANCE.get(), HEIGHT));
        for (int side = -halfWidth; side <= halfWidth; side++) {
            for (int y = 0; y < height; y++) {
                // The wall runs across the facing axis. Facing along X spreads it in Z, and facing
                // along Z spreads it in X.
                BlockPos pos = alongX ? center.m_7918_(0, y, side) : center.m_7918_(side, y, 0);
                // Any cell whose block box holds a living entity that is alive is left empty, so
                // no one is sealed inside the wall.
                if (!AbilityContext.fixed(() -> entity.m_9236_().m_6443_(LivingEntity.class, new AABB(pos), LivingEntity::m_6084_)).isEmpty()) {
                    continue;
                }
                if (GumWebs.lay(entity, pos, state, WALL_TICKS)) {
                    placed++;
                }
            }
        }
        // Failure gives only a message and a 10-point cooldown, and starts no weave or animation.
        if (placed == 0) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_free_space"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }
        this.continuousComponent.startContinuity(entity, WEAVE_TICKS);
        this.animationComponent.start(entity, MissingAnimations.ROSA_IKIDOMARIA, WEAVE_TICKS);
        entity.m_9236_().m_5594_(null, center, SoundEvents.f_12642_, SoundSource.PLAYERS, 1.4F, 0.5F);
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Particles sit at the wall's centre column, lifted to mid-height. With a height of 3,
            // the offset is 1.5 - 0.5 = 1.0, the middle row's block centre.
            RosaHelper.ito(level, Vec3.m_82512_(center).m_82520_(0, height * 0.5 - 0.5, 0), entity);
        }
    }
}
