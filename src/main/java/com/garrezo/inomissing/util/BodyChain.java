/*
 * Lays out and animates a segmented body that trails behind a creature, with one chain per entity
 * for each Kind of body. A Kind holds the shape (pivot distances, hit-box positions and sizes,
 * neck, bend limit, scaling) and keeps chains in separate weak maps for the client and server
 * sides. tickClients advances every client chain each tick, while Kind.tick does the same on the
 * server and builds a chain when none exists. A chain is a polyline of nape, head and recorded
 * points: each tick the head follows the creature, later points are dragged along with a limited
 * turn, and the path is cut to the body length. place then samples pivot distances into positions
 * and angles, keeping last tick's values for interpolation, and placeParts moves the hit-box part
 * entities along the same line.
 */
package com.garrezo.inomissing.util;

import com.garrezo.akumalib.api.morph.FormSizes;
import com.garrezo.akumalib.util.SizeScale;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.entities.AbilityPart;

public final class BodyChain {

    /**
     * Scaled head movement per tick beyond which the chain is rebuilt instead of dragged; it also
     * caps what one tick adds to travelled and, in through, how far past the first pivot the first
     * synced point may sit from the nape.
     */
    private static final double JUMP = 8.0;
    /**
     * Scaled distance the head must move away from the front path point before a new point is
     * recorded.
     */
    private static final double RECORD = 0.35;
    /**
     * Amplitude, in scaled units, of the sideways sine that wave lays a fresh body out with.
     */
    private static final double WAVE = 1.2;
    /**
     * Wavelength of that sine, in scaled units.
     */
    private static final double WAVELENGTH = 12.0;
    /**
     * Base bend stiffness: pull lets a segment turn at most between*spread/(bend*scale) radians,
     * so a larger value gives a straighter body.
     */
    private static final double BEND = 2.0;
    /**
     * In through, a synced curve is used only if its last point lies farther from its first than
     * this fraction of the scaled gap between the matching boxes; a shorter, squeezed curve is
     * replaced by a wave layout.
     */
    private static final double STRETCH = 0.5;
    /**
     * Horizontal share of a unit segment direction above which pull applies the turn limit; mostly
     * vertical segments are left unbent.
     */
    private static final double STEEP = 0.7;
    /**
     * The client searches for synced parts while its counter is at most this, so with 40 it looks
     * on 41 calls (counts 0 to 40), then stops.
     */
    private static final int PARTS_WAIT = 40;

    /**
     * Every constructed Kind adds itself here, so tickClients reaches its client chains.
     */
    private static final List<Kind> KINDS = new ArrayList<>();

    /**
     * First discards entries whose entity matches the removal test, then ticks each remaining
     * client chain and re-places its parts; missing chains are not created here.
     */
    public static void tickClients() {
        for (Kind kind : KINDS) {
            kind.client.keySet().removeIf(Entity::m_213877_);
            kind.client.forEach((body, chain) -> {
                chain.tick(body);
                chain.placeParts();
            });
        }
    }

    /**
     * Shape of one body type plus the live chains of each entity using it; the setters return this
     * so they can be chained.
     */
    public static final class Kind {
        /**
         * Number of pivots; sizes each chain's position and angle arrays.
         */
        public final int pieces;

        /**
         * Distance of each pivot from the root along the chain, unscaled; place multiplies by
         * scale.
         */
        private final double[] pivots;

        /**
         * Nape height above the creature's position, unscaled, used when no napeAt function is
         * set.
         */
        public final double axis;

        /**
         * Distance along the chain and edge size of each hit-box part, paired by index; their
         * length is the box count.
         */
        private final double[] boxAt;
        private final float[] boxSize;
        /**
         * Unscaled length the path behind the head is kept to.
         */
        private final double length;
        /**
         * Unscaled root-to-head distance; zero puts the head on the nape.
         */
        private double neck;
        private boolean byHead;
        private double bend;
        private boolean grows;
        /**
         * Extra factor applied to every scale value, 1 by default.
         */
        private double drawnAt = 1.0;

        @Nullable
        private ToDoubleFunction<Entity> measure;

        @Nullable
        private Function<Entity, Vec3> napeAt;

        /**
         * Weak keys let entries disappear with their entities; the client and server sides keep
         * independent maps.
         */
        private final Map<Entity, BodyChain> server = new WeakHashMap<>();
        private final Map<Entity, BodyChain> client = new WeakHashMap<>();
        /**
         * Client wait counter per entity for synced parts, held in a one-element array so it can
         * be bumped in place.
         */
        private final Map<Entity, int[]> waited = new WeakHashMap<>();

        /**
         * Pivots evenly spaced from bottom: for example, 3 with bottom 1 and spread 2 gives 1, 3,
         * 5.
         */
        public Kind(int boxes, double bottom, double spread, double axis, double end, double[] pieceAt, float[] size) {
            this(evenly(boxes, bottom, spread), axis, end, pieceAt, size);
        }

        public Kind(double[] pivots, double axis, double end, double[] pieceAt, float[] size) {
            this.bend = BEND;
            this.pieces = pivots.length;
            this.pivots = pivots;
            this.axis = axis;
            this.boxAt = pieceAt;
            this.boxSize = size;
            // Reach is the largest of the last pivot and every box distance; end is then added.
            // For example, pivots ending at 5, boxes at 2 and 6 and end 1 give 7. An empty pivots
            // array throws here.
            double reach = pivots[pivots.length - 1];
            for (double at : pieceAt) reach = Math.max(reach, at);
            this.length = reach + end;
            KINDS.add(this);
        }

        public Kind(int boxes, double bottom, double spread, double axis, double end) {
            // A Kind with no boxes: no parts are made, and the client never waits for them.
            this(boxes, bottom, spread, axis, end, new double[0], new float[0]);
        }

        public Kind neck(double reach, boolean byHead) {
            this.neck = reach;
            this.byHead = byHead;
            return this;
        }

        public Kind bend(double max) {
            // For example, bend(1.5) gives 3.0, so each segment may turn only two thirds of the
            // default.
            this.bend = BEND * max;
            return this;
        }

        public Kind grows() {
            // Makes scale follow the creature's size, and lets addParts size boxes from the form's
            // declared size.
            this.grows = true;
            return this;
        }

        public Kind drawnAt(double factor) {
            this.drawnAt = factor;
            return this;
        }

        /**
         * measure takes precedence over grows: drawnAt 0.5 with measure 4 gives 2. A non-living
         * host without measure gets drawnAt alone.
         */
        public double scale(Entity host) {
            if (this.measure != null) return this.drawnAt * this.measure.applyAsDouble(host);
            return this.drawnAt * (this.grows && host instanceof LivingEntity livingHost ? SizeScale.outsideForm(livingHost) : 1.0);
        }

        public Kind napeAt(Function<Entity, Vec3> pivot) {
            this.napeAt = pivot;
            return this;
        }
        public Kind measuredBy(ToDoubleFunction<Entity> measure) {
            this.measure = measure;
            return this;
        }

        public int boxes() {
            return this.boxAt.length;
        }

        private static double[] evenly(int count, double bottom, double spread) {
            double[] pivots = new double[count];
            for (int i = 0; i < count; i++) pivots[i] = bottom + i * spread;
            return pivots;
        }

        public double pivot(int i) {
            return this.pivots[i];
        }

        public double length() {
            return this.length;
        }

        private Map<Entity, BodyChain> side(Level level) {
            // Uses the client map on a client-side level and the server map otherwise.
            return level.f_46443_ ? this.client : this.server;
        }

        /**
         * A stored chain whose weak owner is no longer this creature is dropped along with its
         * wait counter, and null is returned so a fresh layout follows.
         */
        @Nullable
        public BodyChain of(Entity creature) {
            BodyChain chain = this.side(creature.m_9236_()).get(creature);
            if (chain != null && chain.owner.get() != creature) {
                this.side(creature.m_9236_()).remove(creature);
                this.waited.remove(creature);
                return null;
            }
            return chain;
        }

        public void forget(Entity creature) {
            this.side(creature.m_9236_()).remove(creature);
            this.waited.remove(creature);
        }

        /**
         * Lifts spot by axis times scale: axis 1.5 at scale 2 puts the nape 3 higher.
         */
        public Vec3 nape(Vec3 spot, Entity creature) {
            return spot.m_82520_(0, this.axis * this.scale(creature), 0);
        }

        public Vec3 nape(Entity creature) {
            return this.napeAt != null ? this.napeAt.apply(creature) : this.nape(creature.m_20182_(), creature);
        }

        /**
         * Horizontal unit vector opposite the chosen yaw, so the neck and body extend backwards
         * from the nape.
         */
        private Vec3 neckWay(Entity creature) {
            float turn = this.byHead ? creature.m_6080_()
                    : creature instanceof LivingEntity livingCreature ? livingCreature.f_20883_ : creature.m_146908_();
            return Vec3.m_82498_(0, turn + 180);
        }

        /**
         * Replaces any stored chain with a straight one running from the head along towards for
         * the full scaled length.
         */
        public BodyChain layOut(Entity creature, Vec3 towards) {
            BodyChain chain = new BodyChain(this);
            chain.lay(creature, towards);
            this.side(creature.m_9236_()).put(creature, chain);
            return chain;
        }

        public BodyChain layOutWaving(Entity creature, Vec3 towards) {
            BodyChain chain = new BodyChain(this);
            chain.wave(creature, towards);
            this.side(creature.m_9236_()).put(creature, chain);
            return chain;
        }

        /**
         * Rebuilds a chain through points taken from synced parts; the curve must be non-empty and
         * no longer than boxes(). It falls back to a wave trailing behind the creature when the
         * curve is squeezed (see STRETCH) or when its first point is farther than (first pivot +
         * JUMP)*scale from the nape.
         */
        public BodyChain through(Entity creature, List<Vec3> curve) {
            Vec3 root = curve.get(0);
            Vec3 fist = curve.get(curve.size() - 1);
            double scale = scale(creature);
            // A single point counts as curved, and the boxAt lookup is skipped by the
            // short-circuit.
            boolean curved = curve.size() < 2 || fist.m_82554_(root) > STRETCH * scale * (this.boxAt[curve.size() - 1] - this.boxAt[0]);
            if (!curved || root.m_82554_(this.nape(creature)) > (this.pivots[0] + JUMP) * scale) {
                BodyChain chain = new BodyChain(this);
                chain.wave(creature, behind(creature));
                this.side(creature.m_9236_()).put(creature, chain);
                return chain;
            }
            BodyChain chain = new BodyChain(this);
            chain.neckOf(creature);
            // The path becomes head, then the given points, then an extension past the last point
            // along its last segment by the full scaled length, so sampling never runs off the
            // end.
            chain.path.add(chain.head);
            chain.path.addAll(curve);
            Vec3 last = fist.m_82546_(curve.size() > 1 ? curve.get(curve.size() - 2) : chain.head);
            // A zero-length last segment falls back to +Z so the extension still has a direction.
            chain.path.add(fist.m_82549_(last.m_82556_() < 1.0E-6 ? new Vec3(0, 0, 1) : last.m_82541_().m_82490_(this.length * scale)));
            // Calling place twice leaves the previous arrays equal to the current ones, so
            // interpolation starts at rest.
            chain.place();
            chain.place();
            this.side(creature.m_9236_()).put(creature, chain);
            return chain;
        }

        /**
         * Per-tick entry point. On the client it defers to clientBody and never calls onLaid. On
         * the server a missing chain is laid out straight behind, handed to onLaid before
         * takeParts so parts made there are picked up, and then advanced with its parts moved.
         */
        public BodyChain tick(Entity creature, Consumer<BodyChain> onLaid) {
            BodyChain existing = this.of(creature);
            if (creature.m_9236_().f_46443_) return this.clientBody(creature, existing);
            if (existing == null) {
                existing = this.layOut(creature, behind(creature));
                onLaid.accept(existing);
                existing.takeParts(creature);
            }
            existing.tick(creature);
            existing.placeParts();
            return existing;
        }

        // On the client the body is rebuilt through the synced parts once they arrive, waiting a limited number of ticks.
        private BodyChain clientBody(Entity creature, @Nullable BodyChain existing) {
            // An existing chain is kept once it holds parts, or always for a box-less kind.
            if (existing != null && (existing.hasParts() || this.boxes() == 0)) return existing;
            if (this.boxes() == 0) return this.layOut(creature, behind(creature));
            int[] tries = this.waited.computeIfAbsent(creature, gone -> new int[]{0});
            List<PartEntity<?>> arrived = tries[0] <= PARTS_WAIT ? partsOf(creature) : List.of();
            tries[0]++;
            if (!arrived.isEmpty()) {
                List<Vec3> carried = new ArrayList<>();
                // Each part's centre (position plus half its height) becomes a curve point; at
                // most boxes() parts are used, in the entity-id order that partsOf returns.
                for (int i = 0; i < Math.min(arrived.size(), this.boxes()); i++) {
                    PartEntity<?> piece = arrived.get(i);
                    carried.add(piece.m_20182_().m_82520_(0, piece.m_20206_() / 2.0, 0));
                }
                BodyChain chain = this.through(creature, carried);
                chain.takeParts(creature);
                this.waited.remove(creature);
                return chain;
            }
            // While parts are missing, a plain layout stands in and is kept on later calls.
            return existing != null ? existing : this.layOut(creature, behind(creature));
        }

        /**
         * Creates one cube-shaped part per box, named piece0, piece1 and so on, with edge boxSize
         * times factor, then binds and positions them.
         */
        public void addParts(LivingEntity creature, MorphInfo morph, MorphComponent morphComponent, BodyChain chain) {
            FormSizes.Declared declared = FormSizes.declared(morph);
            // For a growing kind with a declared form size and a form share of exactly 1, factor
            // is drawnAt times the real size with form, divided by the declared size; otherwise
            // factor is scale(creature).
            float factor = this.grows && declared != null && SizeScale.formShare(creature) == 1.0F
                    ? (float) (this.drawnAt * SizeScale.real(creature, SizeScale.rawWithForm(creature, declared)) / declared.size())
                    : (float) this.scale(creature);
            for (int i = 0; i < this.boxes(); i++) {
                morphComponent.addPart("piece" + i,
                        (PartEntity<?>) new AbilityPart(creature, this.boxSize[i] * factor, this.boxSize[i] * factor));
            }
            chain.takeParts(creature);
            chain.placeParts();
        }
    }

    /**
     * Horizontal unit vector opposite the creature's head yaw.
     */
    public static Vec3 behind(Entity creature) {
        return Vec3.m_82498_(0, creature.m_6080_() + 180);
    }

    /**
     * Collects the level's AbilityPart entities whose parent is this creature, sorted by entity id
     * so box i keeps mapping to the same part between calls.
     */
    public static List<PartEntity<?>> partsOf(Entity creature) {
        List<PartEntity<?>> parts = new ArrayList<>();
        for (PartEntity<?> piece : creature.m_9236_().getPartEntities()) {
            if (piece.getParent() == creature && piece instanceof AbilityPart) parts.add(piece);
        }
        parts.sort(Comparator.comparingInt(Entity::m_19879_));
        return parts;
    }

    /**
     * Cube of edge reach centred on at: reach 2 spans at plus or minus 1 on each axis.
     */
    public static AABB box(Vec3 at, float reach) {
        double reach1 = (double) reach / 2;
        return new AABB(at.f_82479_ - reach1, at.f_82480_ - reach1, at.f_82481_ - reach1,
                at.f_82479_ + reach1, at.f_82480_ + reach1, at.f_82481_ + reach1);
    }

    /**
     * Entity this chain was last built for; of compares it to spot a stale map entry.
     */
    private WeakReference<Entity> owner = new WeakReference<>(null);

    private double scale = 1.0;

    /**
     * The polyline runs root (nape), then head, then path, where path[0] is normally the head
     * itself. The fields ending in O hold last tick's values for interpolation.
     */
    private Vec3 root;
    private Vec3 head;
    private final List<Vec3> path = new ArrayList<>();
    private Vec3 rootO;
    private Vec3 headO;
    private final List<Vec3> pathO = new ArrayList<>();
    /**
     * Accumulated head movement, capped per tick at JUMP*scale.
     */
    private double travelled;
    private double travelledO;

    /**
     * Per-pivot current and previous position, yaw and pitch, filled by place.
     */
    private final Vec3[] at;
    private final Vec3[] atO;
    private final float[] yaw;
    private final float[] yawO;
    private final float[] pitch;
    private final float[] pitchO;
    private final List<PartEntity<?>> parts = new ArrayList<>();

    private final Kind kind;

    private BodyChain(Kind kind) {
        this.kind = kind;
        this.at = new Vec3[kind.pieces];
        this.atO = new Vec3[kind.pieces];
        this.yaw = new float[kind.pieces];
        this.yawO = new float[kind.pieces];
        this.pitch = new float[kind.pieces];
        this.pitchO = new float[kind.pieces];
    }

    /**
     * Copies the path into pathO rather than sharing the list, because tick and pull edit path in
     * place.
     */
    private void keepOld() {
        this.rootO = this.root;
        this.headO = this.head;
        this.pathO.clear();
        this.pathO.addAll(this.path);
        this.travelledO = this.travelled;
    }

    /**
     * Refreshes owner, scale, root and head from the creature's current state, and returns the
     * neck direction that pull uses as its first turning reference.
     */
    private Vec3 neckOf(Entity creature) {
        if (this.owner.get() != creature) this.owner = new WeakReference<>(creature);
        this.scale = this.kind.scale(creature);
        Vec3 neck = this.kind.neckWay(creature);
        this.root = this.kind.nape(creature);
        this.head = this.root.m_82549_(neck.m_82490_(this.kind.neck * this.scale));
        return neck;
    }
    private void lay(Entity creature, Vec3 towards) {
        this.neckOf(creature);
        this.path.clear();
        this.path.add(this.head);
        // Straight path: the head plus one point length*scale along towards.
        this.path.add(this.head.m_82549_(towards.m_82490_(this.kind.length * this.scale)));
        this.place();
        this.place();
    }

    /**
     * Lays points every scale units from the head along opening, out to (length+1)*scale, swinging
     * sideways along opening turned a quarter turn in the horizontal plane (unit X when that is
     * degenerate). The swing ramps in over the first 4*scale: at scale 1 and run 2 it is
     * 1.2*sin(π/3)*0.5 ≈ 0.52. keepOld at the end makes the old and new paths match.
     */
    private void wave(Entity creature, Vec3 opening) {
        Vec3 heading = new Vec3(-opening.f_82481_, 0, opening.f_82479_);
        Vec3 side = heading.m_82556_() < 1.0E-6 ? new Vec3(1, 0, 0) : heading.m_82541_();
        this.neckOf(creature);
        Vec3 anchor = this.head;
        this.path.clear();
        this.path.add(anchor);
        for (double run = this.scale; run <= (this.kind.length + 1) * this.scale; run += this.scale) {
            double swing = (WAVE * this.scale) * Math.sin(2 * Math.PI * run / (WAVELENGTH * this.scale)) * Math.min(1, run / (4 * this.scale));
            this.path.add(anchor.m_82549_(opening.m_82490_(run)).m_82549_(side.m_82490_(swing)));
        }
        this.place();
        this.place();
        this.keepOld();
    }

    public void placeParts() {
        int count = Math.min(this.parts.size(), this.kind.boxes());
        for (int i = 0; i < count; i++) {
            PartEntity<?> part = this.parts.get(i);
            Vec3 spot = this.along(this.kind.boxAt[i] * this.scale);
            part.m_6034_(spot.f_82479_, spot.f_82480_ - part.m_20206_() / 2.0, spot.f_82481_);
        }
    }

    public void takeParts(Entity creature) {
        this.parts.clear();
        this.parts.addAll(partsOf(creature));
    }

    public boolean hasParts() {
        return !this.parts.isEmpty();
    }

    public void tick(Entity creature) {
        Vec3 from = this.head;
        this.keepOld();
        Vec3 neck = this.neckOf(creature);

        // Each tick adds the head's movement to travelled, but at most JUMP*scale.
        double leap = JUMP * this.scale;
        double moved = from.m_82554_(this.head);
        this.travelled += Math.min(leap, moved);
        // A jump too far to follow lays the body out anew, trailing away from the move.
        if (this.head.m_82557_(from) > leap * leap) {
            Vec3 lag = from.m_82546_(this.head);
            Vec3 flatLag = new Vec3(lag.f_82479_, 0, lag.f_82481_);
            this.wave(creature, flatLag.m_82556_() < 1.0E-6 ? behind(creature) : flatLag.m_82541_());
            return;
        }
        // Drops front points the head has passed: when the head is nearer to path[1] than path[0]
        // is, path[0] lies behind it. At least two points are always kept.
        while (this.path.size() > 2 && this.head.m_82557_(this.path.get(1)) < this.path.get(0).m_82557_(this.path.get(1))) {
            this.path.remove(0);
        }
        // A new front point is recorded only after the head has moved more than RECORD*scale from
        // the current one (compared squared); at scale 1 that is 0.35.
        if (this.head.m_82557_(this.path.get(0)) > RECORD * RECORD * this.scale * this.scale) this.path.add(0, this.head);
        this.pull(neck);
        // Sums segment lengths from the head. Once the total passes length*scale, everything after
        // that point is cut, but the point itself is kept so the path still reaches the full
        // length.
        double used = this.head.m_82554_(this.path.get(0));
        for (int i = 1; i < this.path.size(); i++) {
            used += this.path.get(i).m_82554_(this.path.get(i - 1));
            if (used > this.kind.length * this.scale && i < this.path.size() - 1) {
                this.path.subList(i + 1, this.path.size()).clear();
                break;
            }
        }
        this.place();
    }

    // Drags every path point after the head, keeping segment lengths and limiting the sideways turn per segment.
    private void pull(Vec3 neck) {
        // parent is the already-moved previous point, while pole is the previous point's position
        // before this pass; measuring gaps from pole and re-laying from parent keeps each
        // segment's length.
        Vec3 parent = this.head;
        Vec3 pole = this.head;
        Vec3 hint = neck;
        for (int i = 0; i < this.path.size(); i++) {
            Vec3 need = this.path.get(i);
            double between = need.m_82554_(pole);
            // A gap over 0.75*scale gets a point inserted 0.5*scale along it; the original point
            // shifts to i+1 and is handled on the next pass.
            if (between > 0.75 * this.scale) {
                need = pole.m_82549_(need.m_82546_(pole).m_82490_((0.5 * this.scale) / between));
                this.path.add(i, need);
                between = 0.5 * this.scale;
            }
            Vec3 carry = need.m_82546_(parent);
            // A zero-length step falls back to the last horizontal heading.
            Vec3 dir = carry.m_82556_() < 1.0E-12 ? hint : carry.m_82541_();
            double spread = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
            if (spread > STEEP) {
                double want = Math.atan2(dir.f_82481_, dir.f_82479_);
                double reference = Math.atan2(hint.f_82481_, hint.f_82479_);
                // The yaw difference goes through a degree-based Mth helper and back to radians
                // before it is compared with the limit.
                double back = Mth.m_14175_((want - reference) * 57.2957763671875) * 0.01745329238474369;
                // The turn limit is between*spread/(bend*scale) radians, capped at π: between 0.5,
                // spread 1, bend 2 and scale 1 give 0.25 rad, about 14 degrees.
                double maximum = Math.min(Math.PI, between * spread / (this.kind.bend * this.scale));
                if (Math.abs(back) > maximum) {
                    double taken = reference + Math.copySign(maximum, back);
                    // The clamped direction keeps its vertical part and horizontal length; only
                    // its heading is rotated to the limit.
                    dir = new Vec3(Math.cos(taken) * spread, dir.f_82480_, Math.sin(taken) * spread);
                }
                hint = new Vec3(dir.f_82479_, 0, dir.f_82481_).m_82541_();
            }
            // Re-laid at the original gap from the moved parent.
            Vec3 rested = parent.m_82549_(dir.m_82490_(between));
            this.path.set(i, rested);
            parent = rested;
            pole = need;
        }
    }

    /**
     * Samples each pivot at pivot*scale along the chain and takes its angles from the direction
     * between points half a scale before and after it, pointing towards the root. The previous
     * values are saved first, and an unset old slot takes the new value.
     */
    private void place() {
        int s = this.kind.pieces;
        System.arraycopy(this.at, 0, this.atO, 0, s);
        System.arraycopy(this.yaw, 0, this.yawO, 0, s);
        System.arraycopy(this.pitch, 0, this.pitchO, 0, s);
        for (int i = 0; i < s; i++) {
            double stretch = this.kind.pivot(i) * this.scale;
            Vec3 g = this.along(stretch);
            Vec3 inward = this.along(stretch - 0.5 * this.scale).m_82546_(this.along(stretch + 0.5 * this.scale));
            this.at[i] = g;
            if (inward.m_82556_() > 1.0E-6) {
                double across = Math.sqrt(inward.f_82479_ * inward.f_82479_ + inward.f_82481_ * inward.f_82481_);
                this.yaw[i] = (float) (Mth.m_14136_(-inward.f_82479_, inward.f_82481_) * 57.2957763671875);
                this.pitch[i] = (float) (-Mth.m_14136_(inward.f_82480_, across) * 57.2957763671875);
            } else if (i > 0) {
                this.yaw[i] = this.yaw[i - 1];
                this.pitch[i] = this.pitch[i - 1];
            }
            if (this.atO[i] == null) {
                this.atO[i] = g;
                this.yawO[i] = this.yaw[i];
                this.pitchO[i] = this.pitch[i];
            }
        }
    }

    public Vec3 along(double u) {
        return along(this.root, this.head, this.path, u);
    }

    /**
     * Blends last tick's and this tick's point at the same distance by the partial tick a; before
     * any old state exists it returns the current point.
     */
    public Vec3 along(double distance, float a) {
        Vec3 now = this.along(distance);
        if (this.headO == null || this.pathO.isEmpty()) return now;
        return along(this.rootO, this.headO, this.pathO, distance).m_165921_(now, a);
    }

    public double travelled(float a) {
        return Mth.m_14139_(a, this.travelledO, this.travelled);
    }

    /**
     * Distances up to the root-to-head gap interpolate on that first segment, returning the root
     * if the gap is nearly zero; longer distances continue into the path.
     */
    private static Vec3 along(Vec3 root, Vec3 head, List<Vec3> path, double distance) {
        double first = root.m_82554_(head);
        if (distance <= first) return first < 1.0E-6 ? root : root.m_82549_(head.m_82546_(root).m_82490_(distance / first));
        return along(head, path, distance - first);
    }

    /**
     * Subtracts segment lengths until the remaining distance fits in one. The last segment is
     * extended past its end, so a 2-long final segment with 3 left gives 1.5 times its vector from
     * the anchor. An empty path returns root.
     */
    private static Vec3 along(Vec3 root, List<Vec3> path, double distance) {
        if (distance <= 0) return root;
        Vec3 anchor = root;
        double left = distance;
        for (int i = 0; i < path.size(); i++) {
            Vec3 need = path.get(i);
            double carry = anchor.m_82554_(need);
            if (left <= carry || i == path.size() - 1) {
                return carry < 1.0E-6 ? need : anchor.m_82549_(need.m_82546_(anchor).m_82490_(left / carry));
            }
            left -= carry;
            anchor = need;
        }
        return anchor;
    }

    /**
     * Valid only after place has filled both arrays.
     */
    public Vec3 at(int i, float a) {
        return this.atO[i].m_165921_(this.at[i], a);
    }

    public float yaw(int i, float a) {
        return Mth.m_14189_(a, this.yawO[i], this.yaw[i]);
    }

    public float pitch(int i, float a) {
        return Mth.m_14179_(a, this.pitchO[i], this.pitch[i]);
    }
}
