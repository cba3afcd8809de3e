/*
 * Holds the fixed sprite layouts that Character.getSprite uses: for each character, the crop
 * rectangle of the visible sprite and, where present, variant counts and positions for the face
 * and arm parts.
 */
package character;

import java.awt.Rectangle;

/**
 * Package-private with only static constants, so these layouts are reachable only from within the
 * character package.
 */
final class CharacterPoses {
	
	/**
	 * A full layout passes the crop, then a count and a drawing rectangle for eyes, eyebrows,
	 * mouths, left arms and right arms, in the order Character reads them. Example: TRINCELLA_POSE
	 * has 9 eyes drawn at (410, 279). A count of 0 with an empty rectangle, as for ISRAEL_POSE's
	 * arms, gives an empty cache array, and that part is never drawn. The single-rectangle
	 * layouts, such as FRUIT_TREE_POSE, CRATE_POSE and ROCKS_POSE, only give a crop. AKIYA_POSE's
	 * 11 eyes match the 11 AkiyaPose constants. Every crop shown is 1080 pixels tall from y 0,
	 * except AKIYA_POSE's empty one.
	 */
	static final CharacterPose

		TRINCELLA_POSE = new CharacterPose(
				new Rectangle(188, 0, 892, 1080),
				9,
				new Rectangle(410, 279, 190, 85),
				3,
				new Rectangle(383, 232, 233, 59),
				4,
				new Rectangle(497, 380, 29, 29),
				3,
				new Rectangle(260, 448, 310, 632),
				3,
				new Rectangle(563, 375, 472, 705)
		),
		
		OCHIRY_POSE = new CharacterPose(
				new Rectangle(142, 0, 806, 1080),
				7,
				new Rectangle(396, 247, 188, 91),
				4,
				new Rectangle(381, 214, 216, 54),
				4,
				new Rectangle(472, 348, 48, 47),
				3,
				new Rectangle(135, 423, 260, 657),
				3,
				new Rectangle(579, 408, 388, 672)
		),
		
		LITTLE_SISTER_POSE = new CharacterPose(
				new Rectangle(168, 0, 754, 1080),
				5,
				new Rectangle(494, 277, 171, 75),
				2,
				new Rectangle(482, 247, 208, 43),
				4,
				new Rectangle(561, 371, 36, 30),
				2,
				new Rectangle(320, 330, 179, 475),
				1,
				new Rectangle(657, 428, 137, 377)
		),
		
		ISRAEL_POSE = new CharacterPose(
				new Rectangle(242, 0, 532, 1080),
				6,
				new Rectangle(437, 219, 164, 73),
				2,
				new Rectangle(421, 179, 208, 60),
				2,
				new Rectangle(511, 316, 26, 19),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0)
		),
		
		SAMARA_POSE = new CharacterPose(
				new Rectangle(51, 0, 844, 1080),
				4,
				new Rectangle(452, 274, 166, 75),
				2,
				new Rectangle(446, 241, 186, 53),
				4,
				new Rectangle(500, 366, 38, 31),
				3,
				new Rectangle(377, 399, 157, 370),
				2,
				new Rectangle(535, 370, 154, 470)
		),
		
		ALICE_POSE = new CharacterPose(
				new Rectangle(216, 0, 670, 1080),
				6,
				new Rectangle(436, 260, 193, 96),
				4,
				new Rectangle(433, 233, 211, 47),
				6,
				new Rectangle(508, 369, 28, 24),
				1,
				new Rectangle(306, 256, 126, 561),
				1,
				new Rectangle(648, 437, 213, 643)
		),
	
		DOWANA_POSE = new CharacterPose(
				new Rectangle(118, 0, 876, 1080),
				3,
				new Rectangle(476, 266, 191, 80),
				3,
				new Rectangle(472, 211, 234, 66),
				4,
				new Rectangle(543, 376, 37, 28),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0)
		),
		
		FORLA_POSE = new CharacterPose(
				new Rectangle(167, 0, 790, 1080),
				4,
				new Rectangle(476, 342, 185, 87),
				2,
				new Rectangle(473, 309, 213, 61),
				4,
				new Rectangle(547, 438, 53, 42),
				1,
				new Rectangle(214, 0, 220, 1080),
				1,
				new Rectangle(667, 500, 132, 580)
		),
		
		MUELLA_POSE = new CharacterPose(
				new Rectangle(290, 0, 569, 1080),
				5,
				new Rectangle(461, 280, 187, 89),
				3,
				new Rectangle(448, 210, 219, 75),
				6,
				new Rectangle(530, 380, 34, 24),
				1,
				new Rectangle(295, 458, 160, 369),
				2,
				new Rectangle(663, 267, 205, 578)
		),

		NAKA_POSE = new CharacterPose(
				new Rectangle(262, 0, 632, 1080),
				5,
				new Rectangle(446, 286, 180, 72),
				3,
				new Rectangle(437, 226, 242, 65),
				2,
				new Rectangle(526, 382, 22, 20),
				0,
				new Rectangle(0, 0, 0, 0),
				4,
				new Rectangle(462, 385, 436, 695)
		),
		
		FRUIT_TREE_POSE = new CharacterPose(
				new Rectangle(158, 0, 764, 1080)
		),
		
		THORN_BUSH_POSE = new CharacterPose(
				new Rectangle(176, 0, 750, 1080)
		),
		
		CRATE_POSE = new CharacterPose(
				new Rectangle(148, 0, 789, 1080)
		),
		
		ROCKS_POSE = new CharacterPose(
				new Rectangle(170, 0, 813, 1080)
		),
		
		NS_BASIC_POSE = new CharacterPose(
				new Rectangle(88, 0, 850, 1080),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0),
				3,
				new Rectangle(88, 290, 346, 790),
				2,
				new Rectangle(694, 368, 238, 712)
	),
		
		TRAVELING_MERCHANT_POSE = new CharacterPose(
				new Rectangle(168, 0, 765, 1080),
				4,
				new Rectangle(490, 266, 196, 80),
				2,
				new Rectangle(484, 238, 219, 56),
				4,
				new Rectangle(560, 356, 49, 42),
				2,
				new Rectangle(177, 307, 283, 585),
				0,
				new Rectangle( 0, 0, 0, 0)
	),
		
		AKIYA_POSE = new CharacterPose(
				new Rectangle(0, 0, 0, 0),
				11,
				new Rectangle(414, 86, 60, 89),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0),
				0,
				new Rectangle(0, 0, 0, 0)
	);
	
}
